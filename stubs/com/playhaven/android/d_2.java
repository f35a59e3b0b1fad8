/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android;

import android.os.Bundle;

import com.playhaven.android.view.r;

/** Listener of a placement. */
public interface d_2 {
	/** Loaded. */
	void a(Placement placement);

	/** Failed. */
	void a(Placement placement, h exception);

	/** Dismissed. */
	void a(Placement placement, r dismissType, Bundle data);
}
