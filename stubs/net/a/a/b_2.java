/*
 * Stand-in for the crash-report SDK, whose obfuscated names no registry serves. Only the members
 * the project calls; the crash service's server is not rebuilt.
 */
package net.a.a;

import android.content.Context;
import android.util.Log;

import java.io.File;

/** Registers the crash manager. */
public class b_2 {

	/**
	 * Saves every later uncaught exception through i.a with the listener, and hands the reports
	 * already saved to the sender.
	 */
	public static void a(Context context, String appId, h listener) {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof ReportingHandler) {
			previous = ((ReportingHandler) previous).previous;
		}
		Thread.setDefaultUncaughtExceptionHandler(new ReportingHandler(previous, listener));
		String[] reports = a_2.a == null ? null : new File(a_2.a).list();
		if (reports != null) {
			for (String name : reports) {
				if (name.endsWith(i.REPORT_SUFFIX)) {
					send(appId, new File(a_2.a, name));
				}
			}
		}
	}

	/** The crash service's sender: its server is not rebuilt, so this only logs. */
	private static void send(String appId, File report) {
		Log.i("CrashReports", "Report for " + appId + ": " + report.getName());
	}

	private static final class ReportingHandler implements Thread.UncaughtExceptionHandler {
		final Thread.UncaughtExceptionHandler previous;
		final h listener;

		ReportingHandler(Thread.UncaughtExceptionHandler previous, h listener) {
			this.previous = previous;
			this.listener = listener;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			i.a(throwable, listener);
			if (previous != null) {
				previous.uncaughtException(thread, throwable);
			}
		}
	}
}
