/*
 * Reads facts about the running app and device: whether the package is built debuggable, and a
 * multi-line report of build fields, display, memory and installer store.
 */
package com.jalberel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class AppUtils {
	
	/**
	 * Returns false when the package manager cannot find this app's own package; otherwise tests
	 * the debuggable bit in its application flags.
	 */
	public static boolean isDebuggable(Context context) {
		boolean debuggable = false;

		PackageInfo p;
		try {
			p = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return debuggable;
		}
		ApplicationInfo a = p.applicationInfo;
		debuggable = (0 != (a.flags & ApplicationInfo.FLAG_DEBUGGABLE));

		return debuggable;
	}

	/**
	 * Returns a string with some information about the device, memory and installer.
	 * @param context
	 * @return the device description, one entry per line
	 */
	public static String getDeviceInfo(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Both store flags stay false when the installer name is null or matches neither package.
		boolean gplay = false;
		boolean amazon = false;
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		if (installer != null) {
			gplay = installer.equals("com.android.vending");
			amazon = installer.equals("com.amazon.venezia");
		}
		// Divides bytes by 1048576 (2^20) to get whole megabytes, truncating: 3,221,225,472 bytes
		// gives 3072 MB and 1,000,000 bytes gives 0.
		long totalMem = mi.totalMem / 1048576L;
		long thresholdMem = mi.threshold / 1048576L;
		long availMem = mi.availMem / 1048576L;
		StringBuilder output = new StringBuilder();
		output.append("Board " + Build.BOARD + '\n');
		output.append("Bootloader " + Build.BOOTLOADER + '\n');
		output.append("Brand " + Build.BRAND + '\n');
		output.append("CPU_ABI1 " + Build.CPU_ABI + '\n');
		output.append("CPU_ABI2 " + Build.CPU_ABI2 + '\n');
		output.append("Device " + Build.DEVICE + '\n');
		output.append("Display " + Build.DISPLAY + '\n');
		output.append("Fingerprint " + Build.FINGERPRINT + '\n');
		output.append("Hardware " + Build.HARDWARE + '\n');
		output.append("Host " + Build.HOST + '\n');
		output.append("Manufacturer " + Build.MANUFACTURER + '\n');
		output.append("Model " + Build.MODEL + '\n');
		output.append("Product " + Build.PRODUCT + '\n');
		output.append("Tags " + Build.TAGS + '\n');
		output.append("Time " + Build.TIME + '\n');
		output.append("Type " + Build.TYPE + '\n');
		output.append("Radio " + Build.getRadioVersion() + '\n');
		// Width, height and density come from the default display's metrics read above.
		output.append("AppDisplay WxH: " + dm.widthPixels + "x" + dm.heightPixels + " " + dm.densityDpi + "dpi\n");
		output.append("Memory: Total: " + totalMem + "MB Threshold: " + thresholdMem + "MB Available: " + availMem + "MB\n");
		output.append("Downloaded from googlePlay: " + gplay + "\n");
		output.append("Downloaded from amazon: " + amazon + "\n");
		// The last entry has no trailing newline, unlike the lines before it.
		output.append("PackageName: " + context.getApplicationInfo().packageName);
		return output.toString();
	}

}
