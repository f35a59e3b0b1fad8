/*
 * Stand-in for the expansion downloader library's service, which no registry serves under this
 * name. The licence server it must ask before any download can't be had here: its stand-in below
 * always refuses, so no download ever starts.
 */
package com.google.android.vending.downloader.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.downloader.DownloaderClientMarshaller;
import com.google.android.vending.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.downloader.IDownloaderClient;

public abstract class DownloaderService extends Service {
	public static final String EXTRA_PENDING_INTENT = "EPI";
	private static final String PREFERENCES = "downloader";
	private static final String KEY_STATE = "state";

	private Messenger client;

	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
					client = msg.getData().getParcelable(DownloaderServiceMarshaller.PARAM_MESSENGER);
					sendState(getDownloadState(DownloaderService.this));
					break;
				case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
					setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
					break;
				case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
					checkLicence();
					break;
				case DownloaderServiceMarshaller.MSG_REQUEST_ABORT_DOWNLOAD:
					setState(IDownloaderClient.STATE_FAILED_CANCELED);
					stopSelf();
					break;
			}
			return true;
		}
	}));

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	/** The last state the service reached, kept across runs. */
	public static int getDownloadState(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getInt(KEY_STATE, IDownloaderClient.STATE_IDLE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkLicence();
		return START_NOT_STICKY;
	}

	/** Every download begins behind the licence check. */
	private void checkLicence() {
		setState(IDownloaderClient.STATE_CONNECTING);
		if (!licenceServerAllows(getPublicKey(), getSALT())) {
			Log.w("DownloaderService", "Licence refused");
			setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
		}
	}

	/** Stand-in for the licence server, which can't be had here: it always refuses. */
	private static boolean licenceServerAllows(String publicKey, byte[] salt) {
		return false;
	}

	private void setState(int state) {
		getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(KEY_STATE, state).commit();
		sendState(state);
	}

	private void sendState(int state) {
		if (client == null) {
			return;
		}
		Message msg = Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED);
		Bundle data = new Bundle();
		data.putInt(DownloaderClientMarshaller.PARAM_NEW_STATE, state);
		msg.setData(data);
		try {
			client.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
