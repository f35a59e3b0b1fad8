/*
 * Stand-in for the expansion downloader library, which no registry serves under these names.
 * Only the members the project calls, written from its callers.
 */
package com.google.android.vending.downloader;

import android.content.Context;

import java.io.File;

/** File names of the expansion files in the app's OBB folder, and the state strings. */
public class Helpers {

	/** main.&lt;version&gt;.&lt;package&gt;.obb, or patch.&lt;version&gt;.&lt;package&gt;.obb */
	public static String getExpansionAPKFileName(Context context, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + context.getPackageName() + ".obb";
	}

	public static String generateSaveFileName(Context context, String fileName) {
		return new File(context.getObbDir(), fileName).getPath();
	}

	/** True when the file is there with exactly that size; a wrong size may delete it. */
	public static boolean doesFileExist(Context context, String fileName, long fileSize, boolean deleteFileOnMismatch) {
		File file = new File(generateSaveFileName(context, fileName));
		if (file.exists()) {
			if (file.length() == fileSize) {
				return true;
			}
			if (deleteFileOnMismatch) {
				file.delete();
			}
		}
		return false;
	}

	public static int getDownloaderStringResourceIDFromState(int state) {
		switch (state) {
			case IDownloaderClient.STATE_IDLE: return R.string.state_idle;
			case IDownloaderClient.STATE_FETCHING_URL: return R.string.state_fetching_url;
			case IDownloaderClient.STATE_CONNECTING: return R.string.state_connecting;
			case IDownloaderClient.STATE_DOWNLOADING: return R.string.state_downloading;
			case IDownloaderClient.STATE_COMPLETED: return R.string.state_completed;
			case IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE: return R.string.state_paused_network_unavailable;
			case IDownloaderClient.STATE_PAUSED_BY_REQUEST: return R.string.state_paused_by_request;
			case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED: return R.string.state_paused_wifi_disabled;
			case IDownloaderClient.STATE_PAUSED_WIFI_UNAVAILABLE: return R.string.state_paused_wifi_unavailable;
			case IDownloaderClient.STATE_PAUSED_ROAMING: return R.string.state_paused_roaming;
			case IDownloaderClient.STATE_PAUSED_NETWORK_SETUP_FAILURE: return R.string.state_paused_network_setup_failure;
			case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE: return R.string.state_paused_sdcard_unavailable;
			case IDownloaderClient.STATE_FAILED_UNLICENSED: return R.string.state_failed_unlicensed;
			case IDownloaderClient.STATE_FAILED_FETCHING_URL: return R.string.state_failed_fetching_url;
			case IDownloaderClient.STATE_FAILED_SDCARD_FULL: return R.string.state_failed_sdcard_full;
			case IDownloaderClient.STATE_FAILED_CANCELED: return R.string.state_failed_cancelled;
			case IDownloaderClient.STATE_FAILED: return R.string.state_failed;
			default: return R.string.state_unknown;
		}
	}
}
