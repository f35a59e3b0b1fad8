/*
 * Analytics module, fetched through ServiceLocator, that wraps one MixpanelAPI tracker.
 * initMixPanel flushes any earlier tracker, picks the debug or release token, obtains the tracker
 * for the context set by onActivityCreated and identifies it with its own distinct id. track and
 * registerSuperProperties log their input and forward it, so they need initMixPanel to have run.
 * Queued events are flushed on resume and on destroy.
 */
package com.jalberel.module.mixpanel;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.jalberel.core.Module;
import com.jalberel.util.AppUtils;
import com.jalberel.util.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelWrapper extends Module
{
	private static final String TAG = MixpanelWrapper.class.getName();

	/**
	 * Null until initMixPanel; flush checks for that, while track and registerSuperProperties
	 * dereference it directly.
	 */
	private MixpanelAPI tracker;

	static
	{
		ServiceLocator.register(MixpanelWrapper.class);
	}

	public static MixpanelWrapper getInstance() { return (MixpanelWrapper) ServiceLocator.get(MixpanelWrapper.class); }

	public static void initMixPanel(String debugKey, String releaseKey)
    {
        MixpanelWrapper mixpanelWrapper = getInstance();

        if(mixpanelWrapper.tracker != null)
        {
            // Pushes events queued under the previous token before the tracker is replaced.
            mixpanelWrapper.flush();
        }

        Log.d(TAG, "InitMixPanel. Token : " + (AppUtils.isDebuggable(mixpanelWrapper.getContext()) ? "Debug" : "Release"));

		// Example: a debuggable build uses debugKey, a release build releaseKey.
		String mixpanelToken = !AppUtils.isDebuggable(mixpanelWrapper.getContext()) ? releaseKey : debugKey;
		mixpanelWrapper.tracker = MixpanelAPI.getInstance(mixpanelWrapper.getContext(), mixpanelToken);

        // Passes the tracker's own distinct id back, so the existing id is kept.
        mixpanelWrapper.tracker.identify(mixpanelWrapper.tracker.getDistinctId());
	}

    public static void registerSuperProperties(JSONObject properties, boolean once)
    {
        try
        {
            // A JSONException here only affects logging; the properties are still registered.
            Log.d(TAG, "Register Super properties : " + properties.toString(1) + " " + (once ? "once" : "no once"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        MixpanelWrapper wrapper = getInstance();

        if(once)
        {
            // The once variant leaves already registered keys unchanged.
            wrapper.tracker.registerSuperPropertiesOnce(properties);
        }
        else
        {
            wrapper.tracker.registerSuperProperties(properties);
        }
    }

	public static void track(String event, JSONObject properties)
	{
        // Null properties are allowed: only the event name is logged and null goes to track.
        if(properties == null)
        {
            Log.d(TAG, "Track : Event : " + event);
        }
        else
        {
            try
            {
                Log.d(TAG, "Track : Event : " + event + " properties : " + properties.toString(1));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        MixpanelWrapper mixpanelWrapper = getInstance();
        mixpanelWrapper.tracker.track(event, properties);
	}

	@Override
	public void onResume()
	{
        flush();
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
	
	}

	@Override
	public void onStop()
	{
	
	}

	
	
	@Override
	public void onDestroy()
	{
        flush();
	}

    public void flush()
    {
        if (tracker != null)
        {
            tracker.flush();
            Log.d(TAG, "Flushed!");
        }
    }
}
