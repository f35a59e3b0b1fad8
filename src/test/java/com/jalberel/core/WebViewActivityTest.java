/*
 * Checks WebViewActivity. Given HTML while a MoaiHost is running, openWebView starts the screen
 * from that host, and the screen loads the HTML as data. An INTENT_URI extra loads that URL. An
 * intent with neither extra finishes the screen at once.
 */
package com.jalberel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalberel.app.host.MoaiHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	/**
	 * Builds the screen from the intent and asserts it stayed open. It returns the shadow of the
	 * WebView, the first child of the content view.
	 */
	private static ShadowWebView open(Intent intent) {
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertFalse(screen.isFinishing());
		ViewGroup content = screen.findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0));
	}

	@Test
	public void opensTheHtmlFromTheRunningGame() {
		MoaiHost host = Robolectric.buildActivity(MoaiHost.class).setup().get();
		// The host opens the download screen first, so its intent is taken out of the way before
		// the web view's is read.
		shadowOf(host).getNextStartedActivity(); // the download screen

		WebViewActivity.openWebView("<p>News</p>");
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("<p>News</p>", open(intent).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void loadsAUriAndClosesWithNeither() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra(WebViewActivity.INTENT_URI, "file:///android_asset/help.html");
		assertEquals("file:///android_asset/help.html", open(intent).getLastLoadedUrl());

		WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		// With no HTML and no URI there is nothing to show, and setup already leaves the screen
		// finishing.
		assertTrue(empty.isFinishing());
	}
}
