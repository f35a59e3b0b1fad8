/*
 * Stand-in for the expansion downloader library, which no registry serves under these names.
 * Only the members the project calls, written from its callers.
 */
package com.google.android.vending.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.downloader.impl.DownloaderService;

/** Starts the downloader service and carries its callbacks to the client as messages. */
public class DownloaderClientMarshaller {
	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	public static final int MSG_ONDOWNLOADPROGRESS = 11;
	public static final String PARAM_NEW_STATE = "newState";
	public static final String PARAM_PROGRESS = "progress";

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 2;

	/**
	 * Starts the service with the intent that the download notification opens, unless a download
	 * has already completed.
	 */
	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
			Class<?> serviceClass) throws PackageManager.NameNotFoundException {
		Intent service = new Intent(context, serviceClass);
		service.putExtra(DownloaderService.EXTRA_PENDING_INTENT, notificationClient);
		return startIfRequired(context, service);
	}

	/** The same, handing on the extras of the given intent (an alarm's, say). */
	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
			Class<?> serviceClass) throws PackageManager.NameNotFoundException {
		Intent service = new Intent(context, serviceClass);
		service.putExtras(notificationClient);
		return startIfRequired(context, service);
	}

	private static int startIfRequired(Context context, Intent service) {
		if (DownloaderService.getDownloadState(context) == IDownloaderClient.STATE_COMPLETED) {
			return NO_DOWNLOAD_REQUIRED;
		}
		context.startService(service);
		return DOWNLOAD_REQUIRED;
	}

	public static IStub CreateStub(final IDownloaderClient client, final Class<?> downloaderService) {
		final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Bundle data = msg.getData();
				if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
					client.onDownloadStateChanged(data.getInt(PARAM_NEW_STATE));
				} else if (msg.what == MSG_ONDOWNLOADPROGRESS) {
					client.onDownloadProgress((DownloadProgressInfo) data.getSerializable(PARAM_PROGRESS));
				}
				return true;
			}
		}));
		final ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				client.onServiceConnected(new Messenger(binder));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		return new IStub() {
			@Override
			public Messenger getMessenger() {
				return messenger;
			}

			@Override
			public void connect(Context context) {
				context.bindService(new Intent(context, downloaderService), connection, Context.BIND_AUTO_CREATE);
			}

			@Override
			public void disconnect(Context context) {
				context.unbindService(connection);
			}
		};
	}
}
