package com.jalberel.video.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * An external texture that a codec renders into through its Surface, drawn full view.
 */
public class VideoTexture {
	private ScreenQuad quad;
	private int texture;
	private SurfaceTexture surfaceTexture;
	private Surface surface;
	private final float[] texMatrix = new float[16];

	private int viewWidth;
	private int viewHeight;

	/**
	 * Creates the texture, its SurfaceTexture and Surface, again after the context was lost.
	 */
	public void init(ScreenQuad quad) {
		this.release();
		this.quad = quad;
		this.texture = ScreenQuad.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
		this.surfaceTexture = new SurfaceTexture(this.texture);
		this.surface = new Surface(this.surfaceTexture);
	}

	public Surface getSurface() {
		return this.surface;
	}

	public void setViewSize(int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
	}

	/**
	 * Latches the newest frame and draws it with its transform over the view.
	 */
	public void drawFrame() {
		this.surfaceTexture.updateTexImage();
		this.surfaceTexture.getTransformMatrix(this.texMatrix);
		GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
		this.quad.draw(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.texture, this.texMatrix);
	}

	public void release() {
		if (this.surface != null) {
			this.surface.release();
			this.surfaceTexture.release();
			GLES20.glDeleteTextures(1, new int[] { this.texture }, 0);
			this.surface = null;
			this.surfaceTexture = null;
		}
	}
}
