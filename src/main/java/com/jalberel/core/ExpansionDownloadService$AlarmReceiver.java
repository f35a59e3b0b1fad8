package com.jalberel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.downloader.DownloaderClientMarshaller;

public class ExpansionDownloadService$AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// When the alarm fires, the alarm intent itself is passed on as the launch intent.
			// This restarts the service if a download is still required.
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, 
					intent, ExpansionDownloadService.class);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
