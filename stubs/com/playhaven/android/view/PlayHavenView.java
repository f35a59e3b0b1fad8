/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android.view;

import android.content.Context;
import android.view.View;

/** A view showing a placement's content. */
public class PlayHavenView extends View {
	private final String placementTag;

	public PlayHavenView(Context context, String placementTag) {
		super(context);
		this.placementTag = placementTag;
	}

	public String getPlacementTag() {
		return placementTag;
	}
}
