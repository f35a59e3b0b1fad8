/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android;

import android.content.Context;

/** A placement: ad content shown under a tag. */
public class Placement {
	private final String tag;
	private d_2 listener;

	public Placement(String tag) {
		this.tag = tag;
	}

	public String a() {
		return tag;
	}

	public void a(d_2 listener) {
		this.listener = listener;
	}

	/**
	 * Preloads. With no ad server, a configured SDK reports the content loaded, an unconfigured
	 * one reports the failure.
	 */
	public void a(Context context) {
		if (listener == null) {
			return;
		}
		if (e.isConfigured(context)) {
			listener.a(this);
		} else {
			listener.a(this, new h("Not configured"));
		}
	}
}
