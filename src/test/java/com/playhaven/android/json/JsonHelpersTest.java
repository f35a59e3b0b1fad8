/*
 * Tests helpers from the ad library: JSON path reads, the session store, UTC offset formatting and
 * memory logging. Paths use the $.a.n form against a fixed document holding a nested object and a
 * two-element list.
 */
package com.playhaven.android.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsonHelpersTest {
	private static final String JSON = "{\"a\":{\"n\":7,\"x\":1.5},\"list\":[{\"k\":1},{\"k\":2}]}";

	@Test
	public void readsValuesByPath() {
		JSONObject object = (JSONObject) JSONValue.parse(JSON);
		// getIntOr returns the supplied default when the path is missing.
		assertEquals(7, JsonUtils.getIntOr(object, "$.a.n", 0));
		assertEquals(5, JsonUtils.getIntOr(object, "$.a.missing", 5));
		assertEquals(Integer.valueOf(7), JsonUtils.readInteger(JSON, "$.a.n"));
		assertEquals(1.5, JsonUtils.readDouble(JSON, "$.a.x"), 0);
		// readString gives a number back as its text.
		assertEquals("7", JsonUtils.readString(JSON, "$.a.n"));
		assertTrue(JsonUtils.hasPath(JSON, "$.a.x"));
		assertFalse(JsonUtils.hasPath(JSON, "$.a.missing"));
		assertNull(JsonUtils.readPathFromObject(null, "$.a"));

		List<Object> matches = new ArrayList<Object>();
		// Iterating an array path yields each element as JSON text, in order.
		for (Object match : JsonUtils.iterateObjects(JSON, "$.list")) {
			matches.add(match);
		}
		assertEquals(2, matches.size());
		assertEquals("{\"k\":1}", matches.get(0));
		assertEquals("{\"k\":2}", matches.get(1));
	}

	@Test
	public void keepsTheFirstSessionOfEachApi() {
		Context context = RuntimeEnvironment.getApplication();
		// With nothing saved, both reads return null rather than empty values.
		assertNull(SessionStore.getAllSessionsJson(context));
		assertNull(SessionStore.getSessionSenderId(context));

		SessionStore.saveSession(context, "alpha", "1");
		SessionStore.saveSession(context, "beta", "2");
		assertEquals("2", SessionStore.getSessionSenderId(context));
		// Saving alpha again with 3 keeps its first sid 1, and the sender id then reads 1.
		SessionStore.saveSession(context, "alpha", "3");
		assertEquals("1", SessionStore.getSessionSenderId(context));

		String all = SessionStore.getAllSessionsJson(context);
		assertTrue(all, all.contains("{\"api\":\"alpha\",\"sid\":\"1\"}"));
		assertTrue(all, all.contains("{\"api\":\"beta\",\"sid\":\"2\"}"));
	}

	@Test
	public void formatsTheUtcOffsetInHalfHours() {
		// Offsets are rounded down to half hours: +5:45 gives 5.30, and whole hours print as .00.
		assertEquals("5.30", UtcOffset.formatOffset(TimeZone.getTimeZone("GMT+05:45")));
		assertEquals("-3.00", UtcOffset.formatOffset(TimeZone.getTimeZone("GMT-03:00")));
	}

	@Test
	public void logsMemoryInTheLargestUnit() {
		MemoryLogger.logMemoryUsage();
		String line = ShadowLog.getLogsForTag("PlayHaven").get(0).msg;
		// The log line gives total, free and used memory, the total with a K, M or G unit.
		assertTrue(line, line.matches("Memory \\[Total: [0-9.]+ [KMG]B\\] \\[Free: .*\\] \\[Used: .*\\]"));
	}
}
