package com.jalberel.util;

/**
 * Logs the time since its last reset, as Stopwatch does. The static start and log share one
 * profiler.
 */
public class Profiler {
	private static final Profiler shared = new Profiler();

	private final Stopwatch stopwatch = new Stopwatch();

	public Profiler() {
		this.reset();
	}

	public void reset() {
		this.stopwatch.start();
	}

	public void record(String tag, String what) {
		this.stopwatch.logElapsed(tag, what);
	}

	public static void start() {
		shared.reset();
	}

	public static void log(String tag, String what) {
		shared.record(tag, what);
	}
}
