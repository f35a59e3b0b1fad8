/*
 * Checks under Robolectric that starting MoaiHost gives three module singletons this activity as
 * their context and host. It also checks that start opens the download screen for a result. A
 * posted runnable must run, and the activity must finish once the download screen answers with
 * cancellation.
 */
package com.jalberel.app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalberel.core.ExpansionDownloadActivity;
import com.jalberel.core.Module;
import com.jalberel.module.hockeyapp.HockeyAppWrapper;
import com.jalberel.module.mixpanel.MixpanelWrapper;
import com.jalberel.module.playhaven.PlayhavenWrapper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MoaiHostTest {

	@Test
	public void startRegistersModulesAndOpensTheDownloadScreen() throws Exception {
		MoaiHost host = Robolectric.buildActivity(MoaiHost.class).setup().get();

		for (Module module : new Module[] { HockeyAppWrapper.getInstance(), MixpanelWrapper.getInstance(),
				PlayhavenWrapper.getInstance() }) {
			assertSame(host, module.getContext());
			assertSame(host, module.getHost());
		}
		// The test storage has no expansion pack, so onCreate opened the download screen.
		ShadowActivity.IntentForResult download = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(ExpansionDownloadActivity.class.getName(), download.intent.getComponent().getClassName());
		assertEquals(ExpansionDownloadActivity.requestCode, download.requestCode);

		final CountDownLatch ran = new CountDownLatch(1);
		host.post(new Runnable() {
			@Override
			public void run() {
				ran.countDown();
			}
		});
		// post only queues to the GL thread, so the test waits up to five seconds for the latch
		// instead of checking at once.
		assertTrue(ran.await(5, TimeUnit.SECONDS));

		// The result carries the download request code and RESULT_CANCELLED, meeting both
		// conditions that make the host finish.
		shadowOf(host).receiveResult(download.intent, ExpansionDownloadActivity.RESULT_CANCELLED, null);
		assertTrue(host.isFinishing());
	}
}
