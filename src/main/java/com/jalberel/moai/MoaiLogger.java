/*
 * Static helpers write error, debug and info messages to the Android log, all under the tag
 * MoaiLog.
 */
package com.jalberel.moai;

import android.util.Log;

public class MoaiLogger {
	static public void logError(final String msg) {
		Log.e("MoaiLog", msg);
	}

    static public void logDebug(final String msg) {
        Log.d("MoaiLog", msg);
	}

	static public void logInfo(final String msg) {
		Log.i("MoaiLog", msg);
	}
}
