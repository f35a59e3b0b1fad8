/*
 * Stand-in for the ad content SDK, which no registry serves. Only the members the project calls;
 * the ad service is not rebuilt.
 */
package com.playhaven.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Configuration and the opt-out flag, kept in the SDK's preferences. */
public class e {
	private static final String KEY_ID = "apiId";
	private static final String KEY_SECRET = "apiSecret";
	private static final String KEY_OPT_OUT = "optOut";

	public static void a(Context context, String apiId, String apiSecret) throws h {
		if (TextUtils.isEmpty(apiId) || TextUtils.isEmpty(apiSecret)) {
			throw new h("Missing API id or secret");
		}
		PreferenceStore.getPreferences(context).edit().putString(KEY_ID, apiId).putString(KEY_SECRET, apiSecret).commit();
	}

	public static boolean c(Context context) throws h {
		return configured(context).getBoolean(KEY_OPT_OUT, false);
	}

	public static void a(Context context, boolean optOut) throws h {
		configured(context).edit().putBoolean(KEY_OPT_OUT, optOut).commit();
	}

	static boolean isConfigured(Context context) {
		return PreferenceStore.getPreferences(context).contains(KEY_ID);
	}

	private static SharedPreferences configured(Context context) throws h {
		if (!isConfigured(context)) {
			throw new h("Not configured");
		}
		return PreferenceStore.getPreferences(context);
	}
}
