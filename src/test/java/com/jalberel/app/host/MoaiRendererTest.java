/*
 * Drives a MoaiRenderer by calling its GL callbacks on the test thread. A size change must reach
 * the Moai class and the host's frame buffer. A surface asked for on another thread must be made
 * during a frame, at the view size. A frame with an active surface must render the engine once and
 * latch one video frame. ShadowLatchingSurfaceTexture stands in for SurfaceTexture and counts
 * latches.
 */
package com.jalberel.app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.jalberel.shadows.ShadowLatchingSurfaceTexture;
import com.jalberel.video.PooledSurface;
import com.jalberel.video.SurfacePool;
import com.ziplinegames.moai.Moai;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLatchingSurfaceTexture.class)
public class MoaiRendererTest {

	@Test
	public void drawsTheEngineThenTheActiveVideo() throws Exception {
		MoaiHost host = Robolectric.buildActivity(MoaiHost.class).setup().get();
		MoaiRenderer renderer = new MoaiRenderer(host);

		// The GL thread's calls.
		renderer.onSurfaceCreated(null, null);
		// A 640 by 360 change must set the engine's view size and the frame buffer's width alike.
		renderer.onSurfaceChanged(null, 640, 360);
		assertEquals(640, Moai.viewWidth);
		assertEquals(360, Moai.viewHeight);
		assertNotEquals(0, host.frameBuffer.getId());
		// The engine's default frame buffer is the host's, so the engine draws offscreen first.
		assertEquals(host.frameBuffer.getId(), Moai.defaultFrameBuffer);
		assertEquals(640, (int) ReflectionHelpers.getField(host.frameBuffer, "width"));

		// A decoder waits for a surface, which the next frame makes at the pool's size.
		FutureTask<PooledSurface> taken = new FutureTask<PooledSurface>(new Callable<PooledSurface>() {
			@Override
			public PooledSurface call() {
				return SurfacePool.acquireSurface();
			}
		});
		// acquireSurface blocks until a frame on the renderer serves the request. The loop keeps
		// drawing frames until the future is done, and without those frames the test would never
		// end.
		new Thread(taken).start();
		while (!taken.isDone()) {
			renderer.onDrawFrame(null);
			Thread.sleep(5);
		}
		PooledSurface surface = taken.get();
		Object texture = ReflectionHelpers.getField(surface, "renderer");
		assertEquals(640, (int) ReflectionHelpers.getField(texture, "viewWidth"));

		surface.setActive(true);
		// The counters are static and shared across tests, so the check compares before and after
		// rather than absolute values.
		int rendered = Moai.renderedFrames;
		int latched = ShadowLatchingSurfaceTexture.latchedFrames;
		renderer.onDrawFrame(null);
		assertEquals(rendered + 1, Moai.renderedFrames);
		assertEquals(latched + 1, ShadowLatchingSurfaceTexture.latchedFrames);
		surface.release();
	}
}
