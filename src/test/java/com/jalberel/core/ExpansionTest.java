/*
 * Checks the expansion pack flow under Robolectric. checkAndMount must mount a pack only at its
 * exact size. The download screen must follow the service's states and progress, back must cancel
 * and unbind, and a stored completed state with no pack must show failure. The alarm receiver must
 * start the service once. setUp adds shared storage, removes any pack left behind, clears the
 * mounts and registers the service binder for bindService.
 */
package com.jalberel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.vending.downloader.DownloadProgressInfo;
import com.google.android.vending.downloader.Helpers;
import com.google.android.vending.downloader.IDownloaderClient;
import com.jalberel.resources.StringIds;
import com.ziplinegames.moai.Moai;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExpansionTest {
	private Application app;
	private String packPath;
	private ExpansionDownloadService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.addExternalDir("storage"); // the device's shared storage, which holds the OBB folder
		// Helpers builds the file name of the main pack, the true argument, for version code 4,
		// under the app's save directory.
		packPath = Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, 4));
		new File(packPath).delete(); // the storage outlives a test
		Moai.mounts.clear();
		// The system's part: the service that binding the download screen reaches.
		service = Robolectric.setupService(ExpansionDownloadService.class);
		// Without this, the screen's bindService would reach no service. With it, the screen talks
		// to the instance set up above.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExpansionDownloadService.class),
				service.onBind(null));
	}

	/**
	 * setLength fixes the file size without writing content. In these tests only the size decides
	 * whether the pack mounts.
	 */
	private void writePack(long size) throws Exception {
		RandomAccessFile file = new RandomAccessFile(packPath, "rw");
		file.setLength(size);
		file.close();
	}

	@Test
	public void mountsOnlyAPackOfTheExactSize() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// With no file at all, nothing mounts.
		assertFalse(ExpansionManager.checkAndMount(activity));

		// One byte short of the expected size is refused, and no mount is recorded.
		writePack(231956578);
		assertFalse(ExpansionManager.checkAndMount(activity));
		assertTrue(Moai.mounts.isEmpty());

		writePack(231956579);
		assertTrue(ExpansionManager.checkAndMount(activity));
		// The exact size mounts the pack under /bundle/assets/lua/r.
		assertEquals(packPath, Moai.mounts.get("/bundle/assets/lua/r"));
	}

	@Test
	public void downloadScreenFollowsTheDownloaderService() throws Exception {
		ExpansionDownloadActivity screen = Robolectric.buildActivity(ExpansionDownloadActivity.class).setup().get();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ExpansionDownloadService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records startService, so the test runs onStartCommand itself with start
		// id 1.
		service.onStartCommand(started, 0, 1); // as the system runs a started service
		ShadowLooper.idleMainLooper();
		// The first state the screen shows after the service starts is the unlicensed failure.
		assertEquals(app.getString(StringIds.state_failed_unlicensed), screen.stateText.getText().toString());

		screen.onDownloadStateChanged(IDownloaderClient.STATE_DOWNLOADING);
		ShadowLooper.idleMainLooper();
		// Pausing while downloading shows paused by request and turns the button into Resume.
		screen.pauseButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(StringIds.state_paused_by_request), screen.stateText.getText().toString());
		assertEquals("Resume", screen.pauseButton.getText().toString());

		screen.abortButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(StringIds.state_failed_cancelled), screen.stateText.getText().toString());
		// Abort shows the cancelled state and makes the service stop itself.
		assertTrue(shadowOf(service).isStoppedBySelf());

		DownloadProgressInfo progress = new DownloadProgressInfo();
		progress.mOverallTotal = 200;
		progress.mOverallProgress = 50;
		progress.mCurrentSpeed = 1.5f;
		progress.mTimeRemaining = 3000;
		screen.onDownloadProgress(progress);
		ShadowLooper.idleMainLooper();
		assertEquals(200, screen.progressBar.getMax());
		assertEquals(50, screen.progressBar.getProgress());
		// 50 of 200 gives 25%. Speed and time remaining go through string resources with 1.5f and
		// 3000L, and the time is passed as a long.
		assertEquals("25%", screen.progressText.getText().toString());
		assertEquals(app.getString(StringIds.kilobytes_per_second, 1.5f), screen.speedText.getText().toString());
		assertEquals(app.getString(StringIds.time_remaining, 3000L), screen.timeRemainingText.getText().toString());

		// The pack must exist at its exact size before COMPLETED arrives. Completion then mounts
		// it and finishes with RESULT_DOWNLOADED.
		writePack(231956579);
		screen.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
		assertEquals(ExpansionDownloadActivity.RESULT_DOWNLOADED, shadowOf(screen).getResultCode());
		assertEquals(packPath, Moai.mounts.get("/bundle/assets/lua/r"));
	}

	@Test
	public void backLeavesTheDownloadScreenCancelledAndUnbound() {
		ActivityController<ExpansionDownloadActivity> controller = Robolectric.buildActivity(ExpansionDownloadActivity.class).setup();
		ExpansionDownloadActivity screen = controller.get();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(ExpansionDownloadActivity.RESULT_CANCELLED, shadowOf(screen).getResultCode());
		// Running teardown and then finding no bound connections shows the screen unbinds itself
		// on the way out.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void aFinishedDownloadWithoutThePackIsAFailure() {
		// An earlier run finished the download, yet the pack is not there.
		app.getSharedPreferences("downloader", Context.MODE_PRIVATE).edit()
				.putInt("state", IDownloaderClient.STATE_COMPLETED).commit();
		// The screen reads the stored state at start. Since the pack is missing, it stays open and
		// shows the failed state instead of finishing.
		ExpansionDownloadActivity screen = Robolectric.buildActivity(ExpansionDownloadActivity.class).setup().get();
		assertFalse(screen.isFinishing());
		assertEquals(app.getString(StringIds.state_failed), screen.stateText.getText().toString());
	}

	@Test
	public void alarmRestartsTheDownloadService() {
		// An empty intent is enough to start the service. The null check shows it starts exactly
		// once.
		new ExpansionDownloadService.AlarmReceiver().onReceive(app, new Intent());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ExpansionDownloadService.class.getName(), started.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
