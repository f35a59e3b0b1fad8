/*
 * Stand-in for the crash-report SDK, whose obfuscated names no registry serves. Only the members
 * the project calls; the crash service's server is not rebuilt.
 */
package net.a.a;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.UUID;

/** Saves crash reports. */
public class i {
	public static final String REPORT_SUFFIX = ".stacktrace";

	/** Saves the throwable's message, its frames and the listener's description in a_2.a. */
	public static void a(Throwable throwable, h listener) {
		if (a_2.a == null) {
			Log.e("CrashReports", "No files path, report not saved", throwable);
			return;
		}
		File report = new File(a_2.a, UUID.randomUUID() + REPORT_SUFFIX);
		try (PrintWriter out = new PrintWriter(new FileWriter(report))) {
			throwable.printStackTrace(out);
			String description = listener == null ? null : listener.a();
			if (description != null) {
				out.println();
				out.println(description);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
