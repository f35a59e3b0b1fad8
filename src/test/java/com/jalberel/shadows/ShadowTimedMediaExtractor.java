package com.jalberel.shadows;

import android.media.MediaExtractor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device's extractor times each sample and seeks to the sync sample before a time; Robolectric's
 * does neither. Here samples are SAMPLE_BYTES long (the size of the test codecs' buffers) and
 * SAMPLE_US apart, each one a sync sample.
 */
@Implements(MediaExtractor.class)
public class ShadowTimedMediaExtractor extends ShadowMediaExtractor {
	public static final int SAMPLE_BYTES = 16;
	public static final long SAMPLE_US = 40000;

	private int[] readPositions() {
		return ReflectionHelpers.getField(this, "trackSampleReadPositions");
	}

	private int selectedTrack() {
		return ReflectionHelpers.getField(this, "selectedTrackIndex");
	}

	@Implementation
	protected long getSampleTime() {
		return readPositions()[selectedTrack()] / SAMPLE_BYTES * SAMPLE_US;
	}

	@Implementation
	protected void seekTo(long timeUs, int mode) {
		readPositions()[selectedTrack()] = (int) (Math.max(0, timeUs) / SAMPLE_US) * SAMPLE_BYTES;
	}
}
