/*
 * Configures the downloader library's service for this app's expansion pack and lets its alarm
 * restart the download.
 */
package com.jalberel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.downloader.DownloaderClientMarshaller;
import com.google.android.vending.downloader.impl.DownloaderService;

public class ExpansionDownloadService extends DownloaderService {
	
	/**
	 * Salt bytes handed to the downloader library through getSALT.
	 */
	public static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7,
	8, 9, 10, 11, 12, 13, 14, 15, 16,
	17, 18, 19, 20 };
	
	@Override
	public String getAlarmReceiverClassName() {
		return AlarmReceiver.class.getName();
	}

	@Override
	public String getPublicKey() {
		return "YOUR_BASE64_PUBLIC_KEY";
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	/**
	 * Receives the alarm named by getAlarmReceiverClassName and passes the intent to the
	 * marshaller, which starts the service again when a download is still required; a missing
	 * package is only logged.
	 */
	public static class AlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				DownloaderClientMarshaller.startDownloadServiceIfRequired(context, 
						intent, ExpansionDownloadService.class);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

}
