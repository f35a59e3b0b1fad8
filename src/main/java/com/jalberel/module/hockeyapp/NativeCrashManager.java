package com.jalberel.module.hockeyapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import net.a.a.a_2;

/**
 * Sends the native crash dumps that the engine's crash handler left in the a_2.a directory.
 */
final class NativeCrashManager {

	/**
	 * Each dump gets a log file beside it and its own sender, which deletes the files.
	 */
	static void sendDumpFiles(Context context, String appId) {
		String[] dumps = new File(a_2.a).list(new DumpFileFilter());
		if (dumps == null) {
			return;
		}
		for (String dumpName : dumps) {
			String logName = dumpName + ".txt";
			try {
				writeLog(context, new File(a_2.a, logName));
			} catch (Exception e) {
				Log.e("NativeCrashManager", "Cannot write the log of " + dumpName, e);
				continue;
			}
			new NativeCrashSender(dumpName, logName, appId, context).start();
		}
	}

	private static void writeLog(Context context, File file) throws Exception {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		FileWriter writer = new FileWriter(file);
		try {
			writer.write("Package: " + info.packageName + "\n");
			writer.write("Version: " + info.versionCode + " " + info.versionName + "\n");
			writer.write("Android: " + Build.VERSION.RELEASE + "\n");
			writer.write("Manufacturer: " + Build.MANUFACTURER + "\n");
			writer.write("Model: " + Build.MODEL + "\n");
			writer.write("Date: " + new Date() + "\n");
		} finally {
			writer.close();
		}
	}
}
