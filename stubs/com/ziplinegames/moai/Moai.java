package com.ziplinegames.moai;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Moai engine, the host program that is not part of this project. It keeps what
 * the Java layer hands it (the activity, mounts, the frame buffer id, the view size) and draws
 * nothing.
 */
public class Moai {

	/** Mount point to mounted archive. */
	public static final Map<String, String> mounts = new HashMap<String, String>();

	public static int defaultFrameBuffer;
	public static int viewWidth;
	public static int viewHeight;
	/** Frames the engine was asked to render. */
	public static int renderedFrames;

	private static Activity activity;

	public static void setActivity(Activity activity) {
		Moai.activity = activity;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void mount(String mountPoint, String archive) {
		mounts.put(mountPoint, archive);
	}

	public static void render() {
		renderedFrames++;
	}

	public static void setDefaultFrameBuffer(int frameBuffer) {
		defaultFrameBuffer = frameBuffer;
	}

	public static void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public static void detectGraphicsContext() {
	}
}
