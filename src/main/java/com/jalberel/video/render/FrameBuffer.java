package com.jalberel.video.render;

import android.opengl.GLES20;

/**
 * An offscreen frame buffer with one colour texture, drawn on screen through the quad.
 */
public class FrameBuffer {
	private ScreenQuad quad;
	private int id;
	private int texture;
	private int width;
	private int height;

	/**
	 * Creates the frame buffer and its texture, again after the context was lost.
	 */
	public void init(ScreenQuad quad) {
		this.quad = quad;
		int[] ids = new int[1];
		GLES20.glGenFramebuffers(1, ids, 0);
		this.id = ids[0];
		this.texture = ScreenQuad.createTexture(GLES20.GL_TEXTURE_2D);
	}

	/**
	 * Gives the colour texture that size and attaches it.
	 */
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.id);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
				this.texture, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	public int getId() {
		return this.id;
	}

	/** Draws into the frame buffer from now on. */
	public void begin() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.id);
		GLES20.glViewport(0, 0, this.width, this.height);
	}

	/** Draws on screen again. */
	public void end() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	/** Draws its texture over the screen. */
	public void draw() {
		GLES20.glViewport(0, 0, this.width, this.height);
		this.quad.draw(GLES20.GL_TEXTURE_2D, this.texture, ScreenQuad.IDENTITY);
	}
}
