package com.jalberel.core;

import com.google.android.vending.downloader.impl.DownloaderService;

public class ExpansionDownloadService extends DownloaderService {
	
	public static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7,
	8, 9, 10, 11, 12, 13, 14, 15, 16,
	17, 18, 19, 20 };
	
	@Override
	public String getAlarmReceiverClassName() {
		// The class literal keeps this name in step if the receiver class is renamed.
		return ExpansionDownloadService$AlarmReceiver.class.getName();
	}

	@Override
	public String getPublicKey() {
		return "YOUR_BASE64_PUBLIC_KEY";
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

}
