/*
 * Stand-in for the crash-report SDK, whose obfuscated names no registry serves. Only the members
 * the project calls; the crash service's server is not rebuilt.
 */
package net.a.a;

import android.content.Context;

/** Where the SDK keeps its files. */
public class a_2 {
	public static String a;

	public static void a(Context context) {
		a = context.getFilesDir().getAbsolutePath();
	}
}
