package com.jalberel.shadows;

import com.jalberel.module.playhaven.PlayhavenWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Stands for the engine: records what the wrapper's natives were told. */
@Implements(PlayhavenWrapper.class)
public class ShadowPlayhavenWrapper {
	/** What the engine heard, in order; the wrapper's callbacks arrive on the GL thread. */
	public static final BlockingQueue<String> engineCalls = new LinkedBlockingQueue<String>();

	@Implementation
	protected static void onContentLoaded(String tag) {
		engineCalls.add("loaded " + tag);
	}

	@Implementation
	protected static void onContentFailed(String tag) {
		engineCalls.add("failed " + tag);
	}

	@Implementation
	protected static void onContentDismissed(String tag, String type) {
		engineCalls.add("dismissed " + tag + " " + type);
	}
}
