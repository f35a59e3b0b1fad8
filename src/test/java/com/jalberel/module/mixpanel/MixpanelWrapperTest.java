/*
 * Checks that the wrapper's track and super-property calls reach the analytics library's on-disk
 * event queue with the expected token and merged properties. Each test starts the host activity,
 * calls initMixPanel with two tokens and tracks events. It then polls the library's SQLite
 * database through queuedEvents until the expected number of game events appear. The first test
 * also checks how two registerSuperProperties calls combine; the second marks the app debuggable
 * before initializing and expects the debug token.
 */
package com.jalberel.module.mixpanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalberel.app.host.MoaiHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MixpanelWrapperTest {

	/** The game's events in Mixpanel's own queue (which holds its own too), once there are that many. */
	private static List<JSONObject> queuedEvents(Context context, int count) throws Exception {
		List<JSONObject> events = new ArrayList<JSONObject>();
		// Events are written to the database asynchronously, so the query is retried every 50 ms
		// for up to ten seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (events.size() < count && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			// Each pass re-reads the whole table, so the list is cleared first; otherwise rows
			// seen on an earlier pass would be counted twice.
			events.clear();
			// Until the library has created its database file there is nothing to open, so this
			// pass is skipped and the loop retries.
			if (!context.getDatabasePath("mixpanel").exists()) {
				continue;
			}
			SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("mixpanel").getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
			try {
				// Ordering by _id gives insertion order, which is what lets the test check that
				// level_start comes before level_end.
				Cursor cursor = db.rawQuery("SELECT data FROM events ORDER BY _id", null);
				while (cursor.moveToNext()) {
					JSONObject event = new JSONObject(cursor.getString(0));
					// The queue also holds the library's own events; only names starting with
					// level_ are the game's, and only those are counted.
					if (event.getString("event").startsWith("level_")) {
						events.add(event);
					}
				}
				cursor.close();
			} catch (SQLiteException notYetCreated) {
			}
			db.close();
		}
		// After the deadline this fails with the count actually found instead of returning a short
		// list.
		assertEquals(count, events.size());
		return events;
	}

	@Test
	public void tracksEventsWithSuperProperties() throws Exception {
		MoaiHost host = Robolectric.buildActivity(MoaiHost.class).setup().get();
		MixpanelWrapper.initMixPanel("debug-token", "release-token");
		// With false, level 3 is registered; the later call with true keeps level at 3 but adds
		// mode, as the loop's assertions require.
		MixpanelWrapper.registerSuperProperties(new JSONObject("{\"level\":3}"), false);
		MixpanelWrapper.registerSuperProperties(new JSONObject("{\"level\":9, \"mode\":\"x\"}"), true);
		MixpanelWrapper.track("level_start", new JSONObject("{\"coins\":12}"));
		// Null properties still produce an event, and the super properties are still attached to
		// it.
		MixpanelWrapper.track("level_end", null);

		List<JSONObject> events = queuedEvents(host, 2);
		assertEquals("level_start", events.get(0).getString("event"));
		assertEquals("level_end", events.get(1).getString("event"));
		JSONObject properties = events.get(0).getJSONObject("properties");
		assertEquals(12, properties.getInt("coins"));
		for (JSONObject event : events) {
			properties = event.getJSONObject("properties");
			// The host is not marked debuggable in this test, so the release token is the one
			// expected.
			assertEquals("release-token", properties.getString("token"));
			assertEquals(3, properties.getInt("level"));
			assertEquals("x", properties.getString("mode"));
		}
	}

	@Test
	public void debuggableAppTakesTheDebugToken() throws Exception {
		MoaiHost host = Robolectric.buildActivity(MoaiHost.class).setup().get();
		// The debuggable flag goes into the package info before initMixPanel runs, so the token
		// choice sees it.
		shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
				.applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		MixpanelWrapper.initMixPanel("debug-token", "release-token");
		MixpanelWrapper.track("level_start", null);

		assertEquals("debug-token", queuedEvents(host, 1).get(0).getJSONObject("properties").getString("token"));
	}
}
