/*
 * Keeps one session sender id per API name in a separate private preferences file under the key
 * "keySessionSenderId." plus that name. The preferences from PreferenceStore separately remember
 * which API was saved last. saveSession records the API as current and stores an id only the first
 * time it sees that API. getSessionSenderId looks up the id for the current API, and
 * getAllSessionsJson dumps every stored pair as a JSON array string.
 */
package com.playhaven.android.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.playhaven.android.ApiType;
import com.playhaven.android.PreferenceStore;

import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

public class SessionStore {

    /**
     * Only get the sender ID for the current
     * API of the current ApiType
     */
    public static String getSessionSenderId(Context context) {
        String result = null;
        // Reads the current API name from PreferenceStore's preferences; with none recorded, the
        // method returns null without opening the session file.
        String api = PreferenceStore.getPreferences(context).getString(ApiType.KontagentAPI.toString(), null);
        if (api != null) {
            String key = "keySessionSenderId." + api;
            SharedPreferences sp = context.getSharedPreferences("Kontagent", Context.MODE_PRIVATE);
            result = sp.getString(key, null);
            // An empty stored id is reported as null here, yet saveSession treats it as present
            // and will not replace it.
            if (TextUtils.isEmpty(result))
                result = null;
        }
        return result;
    }

    public static void saveSession(Context context, String api, String sid) {
        // Returns silently when any argument is null, so no API becomes current and no id is
        // stored.
        if (context == null || api == null || sid == null) {
            return;
        }

        String key = "keySessionSenderId." + api;
        SharedPreferences.Editor editor = PreferenceStore.getPreferences(context).edit();

        //Set current ApiType to given API for retrieval later
        editor.putString(ApiType.KontagentAPI.toString(), api);
        // The current API is committed before the session check, so it changes even when the id
        // for that API is already stored.
        editor.commit();

        //Save session with the new api as the key if one doesn't exist
        SharedPreferences preferences = context.getSharedPreferences("Kontagent", Context.MODE_PRIVATE);
        // An existing id is never overwritten: saving API "A" with sid "1" and then with "2"
        // leaves "1" stored, though "A" is still recorded as current both times.
        if (preferences.getString(key, null) == null) {
            editor = preferences.edit();
            editor.putString(key, sid);
            editor.commit();
        }
    }

    /**
     * Return all sessions for each API saved in the following format:
     * <pre>
     *     JSONArray [
     *         {
     *           api: "MyAPI",
     *           sid: "12345"
     *         }
     *     ]
     * </pre>
     */
    public static String getAllSessionsJson(Context context) {
        String result;
        if (context == null) {
            result = null;
        } else {
            JSONArray array = new JSONArray();

            String prefPrefix = "keySessionSenderId.";
            int prefLen = prefPrefix.length();

            Map<String, ?> map = context.getSharedPreferences("Kontagent", Context.MODE_PRIVATE).getAll();
            for (String key : map.keySet()) {
                String api;
                // The length check skips a key equal to the bare prefix, which would yield an
                // empty API name.
                if (key.startsWith(prefPrefix) && key.length() > prefLen) {
                    api = key.substring(prefLen);
                    Object sidObj = map.get(key);
                    if (sidObj != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("api", api);
                        obj.put("sid", sidObj);

                        array.add(obj);
                    }
                }
            }

            // No entries give null rather than "[]", so callers get null both for a null context
            // and for an empty store.
            result = array.isEmpty() ? null : array.toJSONString();
        }
        return result;
    }

}
