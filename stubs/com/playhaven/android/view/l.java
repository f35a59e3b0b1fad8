/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android.view;

import android.os.Bundle;

import com.playhaven.android.h;

/** Listener of a PlayHavenView. */
public interface l {
	/** Failed. */
	void a(PlayHavenView view, h exception);

	/** Dismissed. */
	void a(PlayHavenView view, r dismissType, Bundle data);
}
