/*
 * Checks the crash-reporting wrapper inside a running MoaiHost. A Lua error must be saved as a
 * report, its traceback lines rewritten, before the process exits with status 1. An unparsable
 * traceback must keep the error text. init must send dump files and their logs until the files
 * directory is empty, and later crashes on other threads must still be reported. sendFeedback must
 * open FeedbackActivity. Reports are read back from .stacktrace files in the app's files
 * directory.
 */
package com.jalberel.module.hockeyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.jalberel.app.host.MoaiHost;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import net.a.a.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.internal.DoNotInstrument;

@RunWith(RobolectricTestRunner.class)
public class HockeyAppWrapperTest {
	private MoaiHost host;
	private File files;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(MoaiHost.class).setup().get();
		files = host.getFilesDir();
	}

	@After
	public void allowExit() {
		// The exit blocker is removed after every test, so later tests and the runner can exit
		// normally.
		System.setSecurityManager(null);
	}

	/** Refuses System.exit; left out of Robolectric's instrumentation, which would check itself. */
	@DoNotInstrument
	static final class ExitBlocker extends SecurityManager {
		/**
		 * Every other permission is allowed, so only exit is refused.
		 */
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	/** The text of every crash report saved so far. */
	private String reports() throws Exception {
		StringBuilder text = new StringBuilder();
		for (File file : files.listFiles()) {
			if (file.getName().endsWith(".stacktrace")) {
				text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			}
		}
		return text.toString();
	}

	@Test
	public void luaCrashIsSavedThenExits() throws Exception {
		HockeyAppWrapper.initHockeyApp("release", "debug", true, true, true);
		// The blocker goes in after init, so init runs unhindered. The crash's exit call then
		// throws a SecurityException carrying the status.
		System.setSecurityManager(new ExitBlocker());
		try {
			HockeyAppWrapper.onLuaCrash("attempt to call a nil value",
					"scripts/game.lua:42 in function 'update'\n[C] in function 'pcall'");
			// Reached only if onLuaCrash returns without trying to exit.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 1", e.getMessage());
		}
		String report = reports();
		assertTrue(report, report.contains("attempt to call a nil value"));
		// "scripts/game.lua:42 in function 'update'" becomes "function
		// update(scripts/game.lua:42)", and "[C] in function 'pcall'" becomes "function pcall
		// [C]".
		assertTrue(report, report.contains("function update(scripts/game.lua:42)"));
		assertTrue(report, report.contains("function pcall [C]"));
		assertTrue(report, report.contains("Model "));
	}

	@Test
	public void unparsableTracebackKeepsTheError() {
		String message = new ParsedStackException("boom", null).getMessage();
		assertTrue(message, message.startsWith("Exception happened while parsing stacktrace"));
		assertTrue(message, message.endsWith("boom"));
	}

	@Test
	public void initSendsNativeDumpsAndReportsLaterCrashes() throws Exception {
		// Writes two dumps, each with a log beside it. Sending runs on other threads, so the test
		// polls every 50 ms for up to 30 s until init has removed all four.
		for (String name : new String[] { "first.dmp", "first.dmp.log", "second.dmp", "second.dmp.log" }) {
			new FileWriter(new File(files, name)).append("data").close();
		}
		HockeyAppWrapper.initHockeyApp("release", "debug", true, true, true);
		long deadline = System.currentTimeMillis() + 30000;
		while (files.list().length > 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertEquals(0, files.list().length);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("crash on a thread");
			}
		});
		thread.start();
		// join makes the uncaught exception handler finish saving the report before the reports
		// are read.
		thread.join();
		assertTrue(reports().contains("crash on a thread"));
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() {
		// The host's download screen intent is taken first, so the next started activity is the
		// feedback one.
		shadowOf(host).getNextStartedActivity(); // the download screen
		HockeyAppWrapper.sendFeedback();
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
