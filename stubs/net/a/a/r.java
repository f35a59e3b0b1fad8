/*
 * Stand-in for the crash-report SDK, whose obfuscated names no registry serves. Only the members
 * the project calls; the crash service's server is not rebuilt.
 */
package net.a.a;

import android.content.Context;
import android.content.Intent;

/** Feedback. */
public class r {
	/** Opens the feedback screen. */
	public static void a(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}
}
