/*
 * Exercises the video player end to end with fake media. Each source is a local file holding only
 * its eight-letter name, and setUp maps any descriptor to that name, so the shadow extractor finds
 * the track that media registered under it. Decoders copy input to output,
 * ShadowTimedMediaExtractor supplies sample times, and a background thread keeps calling
 * SurfacePool.update until stopDrawing clears the flag. Tests wait with awaitState, which polls
 * the player's state for up to fifteen seconds, and each test except the lifecycle one ends by
 * calling MediaPlayerBuilder.onRelease.
 */
package com.jalberel.video;

import static com.jalberel.shadows.ShadowTimedMediaExtractor.SAMPLE_BYTES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaFormat;

import com.google.android.vending.downloader.Helpers;
import com.jalberel.app.host.MoaiHost;
import com.jalberel.shadows.ShadowTimedMediaExtractor;
import com.jalberel.video.MediaPlayer.LuaState;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTimedMediaExtractor.class)
public class MediaPlayerTest {
	private static final String VIDEO = "video/avc";
	private static final String AUDIO = "audio/mp4a-latm";

	private Context app;
	/**
	 * Volatile so the drawing thread sees the write made in stopDrawing and leaves its loop.
	 */
	private volatile boolean drawing = true;

	/** The device's media: every source begins with its eight-letter name. */
	private static String nameAt(FileDescriptor fd, long offset) {
		// Eight bytes matches names such as video-01.
		ByteBuffer name = ByteBuffer.allocate(8);
		try {
			// Reading at the descriptor's offset lets a descriptor into a zip entry, as in the
			// expansion test, yield the name stored in that entry.
			new FileInputStream(fd).getChannel().read(name, offset);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new String(name.array(), StandardCharsets.US_ASCII);
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.addExternalDir("storage");
		// The extractor keys tracks by this string, so a descriptor and the name given to
		// toDataSource in media match.
		DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
			@Override
			public String toString(FileDescriptor fd, long offset) {
				return nameAt(fd, offset);
			}
		});
		// Copying leaves each buffer unchanged, so every sample passes through as one output
		// buffer of the same size.
		ShadowMediaCodec.CodecConfig.Codec copy = new ShadowMediaCodec.CodecConfig.Codec() {
			@Override
			public void process(ByteBuffer in, ByteBuffer out) {
				out.put(in);
			}
		};
		// Input and output sizes equal SAMPLE_BYTES, so one sample fills exactly one codec buffer.
		ShadowMediaCodec.addDecoder(VIDEO, new ShadowMediaCodec.CodecConfig(SAMPLE_BYTES, SAMPLE_BYTES, copy));
		ShadowMediaCodec.addDecoder(AUDIO, new ShadowMediaCodec.CodecConfig(SAMPLE_BYTES, SAMPLE_BYTES, copy));
		// The GL thread, from which a video decoder gets its surface.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (drawing) {
					SurfacePool.update();
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						// An interrupt ends the thread, just as clearing drawing does.
						return;
					}
				}
			}
		}).start();
	}

	@After
	public void stopDrawing() {
		drawing = false;
	}

	/** A track of that many samples under that name, and a local file holding the name. */
	private String media(String name, MediaFormat format, int samples) throws IOException {
		// Duration is samples × 40000 µs: 25 samples give 1,000,000 µs, the 1.0 s that getDuration
		// is expected to report.
		format.setLong(MediaFormat.KEY_DURATION, samples * ShadowTimedMediaExtractor.SAMPLE_US);
		// The sample bytes are all zero; only their count, samples × 16, matters for timing.
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(name), format, new byte[samples * SAMPLE_BYTES]);
		File file = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		// The file holds just the name, which nameAt reads back when the player opens it.
		out.write(name.getBytes(StandardCharsets.US_ASCII));
		out.close();
		return file.getPath();
	}

	private static void awaitState(MediaPlayer player, LuaState state) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		while (player.getState() != state && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		// On timeout this fails showing the last state seen.
		assertEquals(state, player.getState());
	}

	@Test
	public void playsVideoWithAudioToTheEndOrToTheMarker() throws Exception {
		String video = media("video-01", MediaFormat.createVideoFormat(VIDEO, 320, 240), 25);
		String audio = media("audio-01", MediaFormat.createAudioFormat(AUDIO, 44100, 2), 25);
		MediaPlayerBuilder.initialize(app);

		MediaPlayer player = MediaPlayerBuilder.createMediaPlayer(video, audio, 0);
		awaitState(player, LuaState.READYTOPLAY);
		assertEquals(1.0, player.getDuration(), 0);
		player.play(1.0);
		awaitState(player, LuaState.ENDED);
		assertEquals(1.0, player.getPosition(), 0);

		MediaPlayer segment = MediaPlayerBuilder.createMediaPlayer(video, audio, 0);
		awaitState(segment, LuaState.READYTOPLAY);
		// With the marker at 0.5, playback stops there with SEGMENT_ENDED and a rate of 0 instead
		// of running to 1.0.
		segment.setMarker(0.5);
		segment.play(1.0);
		awaitState(segment, LuaState.SEGMENT_ENDED);
		assertEquals(0.5, segment.getPosition(), 0);
		assertEquals(0, segment.getRate());

		// stop resets to LOADING at position 0 before returning, and the player then prepares
		// again.
		segment.stop();
		assertEquals(LuaState.LOADING, segment.getState());
		assertEquals(0.0, segment.getPosition(), 0);
		awaitState(segment, LuaState.READYTOPLAY);
		// The audio track is read through the private fields audioDecoder and audioTrack; renaming
		// either breaks this test.
		AudioTrack track = ReflectionHelpers.getField(ReflectionHelpers.getField(segment, "audioDecoder"), "audioTrack");
		assertNotEquals("stopped audio stays silent", AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		MediaPlayerBuilder.onRelease();
	}

	@Test
	public void loopsFromTheStartWithACountOfTwo() throws Exception {
		// Ten samples last 0.4 s. The loop waits until the position has passed 0.3 and then
		// dropped below 0.2, which shows playback restarted, and ENDED must never appear
		// meanwhile.
		String video = media("video-04", MediaFormat.createVideoFormat(VIDEO, 320, 240), 10);
		MediaPlayerBuilder.initialize(app);
		MediaPlayer player = MediaPlayerBuilder.createMediaPlayer(video, null, 2);
		awaitState(player, LuaState.READYTOPLAY);
		player.play(1.0);

		long deadline = System.currentTimeMillis() + 10000;
		boolean neared = false;
		while (!(neared && player.getPosition() < 0.2) && System.currentTimeMillis() < deadline) {
			assertNotEquals(LuaState.ENDED, player.getState());
			neared |= player.getPosition() >= 0.3;
			Thread.sleep(5);
		}
		assertTrue("played again from the start", player.getPosition() < 0.2);
		MediaPlayerBuilder.onRelease();
	}

	@Test
	public void playsFromTheExpansionPackAndFailsOnAMissingFile() throws Exception {
		// The zip entry holds the eight-letter name, so opening it resolves to the video-02 track
		// registered here.
		media("video-02", MediaFormat.createVideoFormat(VIDEO, 320, 240), 25);
		byte[] data = "video-02".getBytes(StandardCharsets.US_ASCII);
		ZipEntry entry = new ZipEntry("intro.mp4");
		// A stored entry is needed because ZipResourceFile only returns descriptors into stored
		// entries; ZipOutputStream requires the size and CRC of a stored entry before its data.
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(data.length);
		CRC32 crc = new CRC32();
		crc.update(data);
		entry.setCrc(crc.getValue());
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
				Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, 4))));
		zip.putNextEntry(entry);
		zip.write(data);
		zip.close();
		MediaPlayerBuilder.initialize(app);

		// The player is expected to find lua/r/intro.mp4 as the entry intro.mp4 in the main
		// expansion file of version 4.
		MediaPlayer player = MediaPlayerBuilder.createMediaPlayer("lua/r/intro.mp4", null, 0);
		awaitState(player, LuaState.READYTOPLAY);

		// A missing entry gives ERROR at once, without waiting, and the player is not active.
		MediaPlayer missing = MediaPlayerBuilder.createMediaPlayer("lua/r/missing.mp4", null, 0);
		assertEquals(LuaState.ERROR, missing.getState());
		assertFalse(missing.isActive());
		MediaPlayerBuilder.onRelease();
	}

	@Test
	public void hostLifecyclePausesResumesAndReleasesPlayers() throws Exception {
		// 250 samples last 10 s, so playback is still running through the pause and resume below.
		String video = media("video-03", MediaFormat.createVideoFormat(VIDEO, 320, 240), 250);
		ActivityController<MoaiHost> host = Robolectric.buildActivity(MoaiHost.class).setup();

		MediaPlayer player = MediaPlayerBuilder.createMediaPlayer(video, null, 0);
		awaitState(player, LuaState.READYTOPLAY);
		player.play(1.0);
		assertEquals(1, player.getRate());
		// Pausing the host drops the rate to 0, and resuming restores 1.
		host.pause();
		assertEquals(0, player.getRate());
		host.resume();
		assertEquals(1, player.getRate());
		host.pause().stop().destroy();
		assertFalse(player.isActive());
		// Each entry under /proc/self/fd links to a file the process has open; after destroy, none
		// may be the video file.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals("the video file is closed", new File(video).getCanonicalPath(), fd.getCanonicalPath());
		}
	}
}
