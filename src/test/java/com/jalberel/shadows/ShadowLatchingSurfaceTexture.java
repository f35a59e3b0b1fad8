package com.jalberel.shadows;

import android.graphics.SurfaceTexture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceTexture;

/** Counts the frames latched into a texture, which is where drawing a video surface begins. */
@Implements(SurfaceTexture.class)
public class ShadowLatchingSurfaceTexture extends ShadowSurfaceTexture {
	public static int latchedFrames;

	@Implementation
	protected void updateTexImage() {
		latchedFrames++;
	}
}
