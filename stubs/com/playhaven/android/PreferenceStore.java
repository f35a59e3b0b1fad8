/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceStore {
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("playhaven", Context.MODE_PRIVATE);
	}

	public static void log(String format, Object... args) {
		Log.d("PlayHaven", String.format(format, args));
	}
}
