/*
 * Measures wall-clock time from start and logs it at debug level.
 */
package com.jalberel.util;

import android.util.Log;

public class Stopwatch {
	private long startTime;
	
	public void start() {
		this.startTime = System.currentTimeMillis();
	}
	
	public void logElapsed(String tag, String statement) {
		this.logElapsed(tag, statement, 0);
	}
	
	/**
	 * Logs only when at least minTime ms have passed; the two-argument form passes 0 and so always
	 * logs.
	 */
	public void logElapsed(String tag, String statement, long minTime) {
		long elapsed = System.currentTimeMillis() - this.startTime;
		if (elapsed >= minTime) {
			Log.d(tag, statement + " " + elapsed + "ms");
		}
	}
}
