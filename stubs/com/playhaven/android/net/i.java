/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android.net;

import android.content.Context;

import com.playhaven.android.PreferenceStore;

/** The open request. */
public class i {
	/** Sends the open request; with no ad service it is only logged. */
	public void f(Context context) {
		PreferenceStore.log("Open request for %s", context.getPackageName());
	}
}
