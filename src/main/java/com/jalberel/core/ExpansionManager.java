/*
 * Checks storage for the expansion pack of the configured version and size and mounts it into
 * Moai's file system.
 */
package com.jalberel.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.vending.downloader.Helpers;
import com.ziplinegames.moai.Moai;

public class ExpansionManager {
	
	/**
	 * A version and size both zero mean the app needs no expansion; checkAndMount then reports
	 * success without mounting.
	 */
	private static int expansionVersion = 4;
	private static long expansionFileSize = 231956579;
	
	private static String mountPoint = "/bundle/assets/lua/r";
	
	public static int getExpansionVersion() {
		return ExpansionManager.expansionVersion;
	}

	private static String getSaveFileName(Context context) {
		String fileName = Helpers.getExpansionAPKFileName(context, true, ExpansionManager.expansionVersion);
		return Helpers.generateSaveFileName(context, fileName);
	}
	
	/**
	 * Returns true when no expansion is needed or the file exists with the expected size and has
	 * been mounted; false otherwise, which callers treat as a failed download.
	 */
	public static boolean checkAndMount(Activity activity) {
		
		boolean cont = true;
		
		if (expansionVersion == 0 && expansionFileSize == 0) {
			Log.d("Expansion", "No need for expansion!");
		} else if (Helpers.doesFileExist(activity, Helpers.getExpansionAPKFileName(
				activity, true, expansionVersion), expansionFileSize, false)) {
			Log.d("Expansion", "Found expansion! Mounting it..");
			mount(activity);
		} else {
			Log.w("Expansion", "Expansion not found!");
			cont = false;
		}
		
		return cont;
	}
	
	private static void mount(Context context) {
		// Builds the full storage path from the same version used in the existence check, then
		// mounts that file at mountPoint.
		String fileName = ExpansionManager.getSaveFileName(context);
		Log.d("expansion", "Mounting " + fileName + " in " + mountPoint);
		Moai.mount(mountPoint, fileName);
	}
}
