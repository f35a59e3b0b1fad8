/*
 * Starts a local HTTP server for each test and checks RedirectResolver against it. Requests to
 * /store get a 302 pointing at /page, and every other path gets a 200; the handler records each
 * request's User-Agent. The test expects call to return the Location without following it, the
 * agent string to carry the SDK level, and resolveLocation on a non-redirect to throw
 * NoRedirectException.
 */
package com.playhaven.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.playhaven.android.NoRedirectException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import android.os.Build;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedirectResolverTest {
	private HttpServer server;
	private String userAgent;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; url reads the actual port back from the server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
				exchange.getResponseHeaders().add("Content-Type", "text/plain");
				if (exchange.getRequestURI().getPath().equals("/store")) {
					exchange.getResponseHeaders().add("Location", url("/page"));
					// A length of -1 sends the response with no body.
					exchange.sendResponseHeaders(302, -1);
				} else {
					exchange.sendResponseHeaders(200, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void resolvesTheLocationOrRefusesWithout() throws Exception {
		// The redirect is handed back, not followed.
		assertEquals(url("/page"), new RedirectResolver(url("/store")).call());
		assertEquals("PlayHaven/stand-in (android " + Build.VERSION.SDK_INT + ")", userAgent);
		try {
			// /page answers 200 with no Location, so resolveLocation is expected to throw.
			new RedirectResolver(url("/page")).resolveLocation();
			fail("no redirect expected");
		} catch (NoRedirectException expected) {
		}
	}
}
