/*
 * Crash-reporting module fetched through ServiceLocator. initHockeyApp chooses the debug or
 * release key and creates the shared CrashLogProvider. Given a key and a context, it then passes
 * a_2.a to the native setUpBreakpad, sends dump files through NativeCrashManager and hands the key
 * and provider to b_2.a. crash and onLuaCrash report a ParsedStackException through i.a with that
 * provider, then end the process with status 1. The context comes from onActivityCreated, so that
 * must run before initHockeyApp for setup to happen.
 */
package com.jalberel.module.hockeyapp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jalberel.core.Module;
import com.jalberel.util.AppUtils;
import com.jalberel.util.ServiceLocator;

import net.a.a.a_2;
import net.a.a.b_2;
import net.a.a.i;
import net.a.a.r;

public class HockeyAppWrapper extends Module
{
	private static final String TAG = HockeyAppWrapper.class.getName();

	private static String pendingCrashLog = null;

	private static CrashLogProvider crashLogProvider = null;

	/**
	 * Runs on class initialization, which any static call such as getInstance triggers first, so
	 * the lookup always finds the registration.
	 */
	static
	{
		ServiceLocator.register(HockeyAppWrapper.class);
	}

	public static void crash()
	{
		i.a(new ParsedStackException(), crashLogProvider);
		System.exit(1);
	}

	public static HockeyAppWrapper getInstance()
	{
		return (HockeyAppWrapper) ServiceLocator.get(HockeyAppWrapper.class);
	}

	public static void initHockeyApp(String releaseKey, String debugKey, boolean logcatLog, boolean fileLog, boolean sendLogToHockeyApp)
	{
		HockeyAppWrapper wrapper = getInstance();
		String hockeyAppKey = AppUtils.isDebuggable(wrapper.getContext()) ? debugKey : releaseKey;
		Log.d(TAG, "InitHockeyApp. " + (AppUtils.isDebuggable(wrapper.getContext()) ? "Debug" : "Release"));

		crashLogProvider = new CrashLogProvider();
		// Without a key or a context all native and upload setup is skipped, but crashLogProvider
		// is still set.
		if (hockeyAppKey != null && wrapper.getContext() != null){
			a_2.a(wrapper.getContext());
			setUpBreakpad(a_2.a);

			NativeCrashManager.sendDumpFiles(wrapper.getContext(), hockeyAppKey);
			b_2.a(wrapper.getContext(), hockeyAppKey, crashLogProvider);
		}
	}

	protected static native void setUpBreakpad(String path);

	public static void onLuaCrash(String errorMessage, String stackTrace)
	{
		Exception e = new ParsedStackException(errorMessage, stackTrace);
		i.a(e, crashLogProvider);
		System.exit(1);
	}

	public static void sendFeedback()
	{
		r.a(getInstance().getContext());
	}

	@Override
	public void onResume()
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	
	}

	@Override
	public void onActivityCreated(Activity activity)
	{
		setContext(activity);	
	}

	@Override
	public void onPause()
	{
	
	}

	
	
	@Override
	public void onStart()
	{
		if (pendingCrashLog != null)
		{
			b_2.a(context, pendingCrashLog, crashLogProvider);
		}
	}

	@Override
	public void onStop()
	{
	
	}
	
	@Override
    public void onDestroy()
	{
	
	}
}
