/*
 * Drives the ad wrapper's static calls and its callbacks, and checks what reaches the engine,
 * which ShadowPlayhavenWrapper records as strings in a shared blocking queue. setUp clears that
 * queue, starts the host activity and discards the download screen it launches, so later reads of
 * started activities see the content screen. engineHears takes the next recorded string, waiting
 * up to five seconds. The tests cover preloading before and after initPlayhaven, dismissing a
 * shown content screen, calling the callbacks directly, and the opt-out flag.
 */
package com.jalberel.module.playhaven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import com.jalberel.app.host.MoaiHost;
import com.playhaven.android.Placement;
import com.playhaven.android.h;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;
import com.playhaven.android.view.r;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.jalberel.shadows.ShadowPlayhavenWrapper;

@RunWith(RobolectricTestRunner.class)
public class PlayhavenWrapperTest {
	private MoaiHost host;

	@Before
	public void setUp() {
		// The queue is static and lives across tests, so leftovers from an earlier test would be
		// read first.
		ShadowPlayhavenWrapper.engineCalls.clear();
		host = Robolectric.buildActivity(MoaiHost.class).setup().get();
		// Consuming this intent here means each test's first read of started activities returns
		// the one its own call started.
		shadowOf(host).getNextStartedActivityForResult(); // the download screen
	}

	/** The next thing the engine hears. */
	private static String engineHears() throws InterruptedException {
		// poll returns null on timeout, so a missing call fails the assertion with null instead of
		// blocking the test.
		return ShadowPlayhavenWrapper.engineCalls.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void preloadReachesTheEngine() throws Exception {
		// Before initPlayhaven a preload is reported as failed; after it the same call is reported
		// as loaded.
		PlayhavenWrapper.showContent("level_end", true);
		assertEquals("failed level_end", engineHears());

		PlayhavenWrapper.initPlayhaven("app-id", "app-secret");
		PlayhavenWrapper.showContent("level_end", true);
		assertEquals("loaded level_end", engineHears());
	}

	@Test
	public void dismissedContentReachesTheEngine() throws Exception {
		PlayhavenWrapper.initPlayhaven("app-id", "app-secret");
		PlayhavenWrapper.showContent("shop", false);
		assertEquals("loaded shop", engineHears());

		// Showing content starts the full-screen activity for a result; the test checks the
		// request code it was started with.
		ShadowActivity.IntentForResult shown = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(4294062, shown.requestCode);
		FullScreen content = Robolectric.buildActivity(FullScreen.class, shown.intent).setup().get();
		// The content root's first child is the layout, and that layout's second child is the
		// button clicked to close the screen.
		ViewGroup layout = (ViewGroup) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
		((Button) layout.getChildAt(1)).performClick();
		assertTrue(content.isFinishing());

		// The dismissed call only reaches the engine once the screen's result is delivered back to
		// the host.
		shadowOf(host).receiveResult(shown.intent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
		assertEquals("dismissed shop " + r.CLOSE_BUTTON.name(), engineHears());
	}

	@Test
	public void viewAndPlacementCallbacksReachTheEngine() throws Exception {
		// The callbacks are invoked directly on the singleton without showing anything; the view's
		// and placement's names become the tag in each engine string.
		PlayhavenWrapper wrapper = PlayhavenWrapper.getInstance();
		PlayHavenView view = new PlayHavenView(host, "banner");
		wrapper.a(view, new h("no fill"));
		assertEquals("failed banner", engineHears());
		wrapper.a(view, r.BACK_BUTTON, null);
		assertEquals("dismissed banner " + r.BACK_BUTTON.name(), engineHears());
		wrapper.a(new Placement("bonus"), r.CLOSE_BUTTON, null);
		assertEquals("dismissed bonus " + r.CLOSE_BUTTON.name(), engineHears());
	}

	@Test
	public void optOutIsKeptOnceConfigured() {
		// Before initPlayhaven the status reads true; after it, each value set is the value read
		// back.
		assertTrue(PlayhavenWrapper.getOptOutStatus());

		PlayhavenWrapper.initPlayhaven("app-id", "app-secret");
		PlayhavenWrapper.setOptOutStatus(true);
		assertTrue(PlayhavenWrapper.getOptOutStatus());
		PlayhavenWrapper.setOptOutStatus(false);
		assertFalse(PlayhavenWrapper.getOptOutStatus());
	}
}
