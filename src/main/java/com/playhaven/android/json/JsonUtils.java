/*
 * Static helpers that run a JSONPath expression through JsonPath.read, over JSON text or over a
 * JSONObject first turned into text with toJSONString. The result comes back as an Object, String,
 * Integer, Double, boolean or an iterable of JSON strings. The typed getters all go through
 * readString and then parse its toString text, so a match of any type is accepted as long as that
 * text parses. Only readPath and hasPath catch exceptions, and readPathFromObject gets readPath's
 * catches; the other methods let JsonPath and parse failures reach the caller.
 */
package com.playhaven.android.json;

import com.jayway.jsonpath.InvalidPathException;
import com.jayway.jsonpath.JsonPath;

import java.util.List;

import net.minidev.json.JSONObject;

public class JsonUtils {

    public static int getIntOr(JSONObject object, String jsonPath, int def) {
        Integer num = getInteger(object, jsonPath);
        // Falls back to def only when the match is null; a failure inside getInteger still throws
        // instead of returning def.
        return num != null ? num : def;
    }

    public static Object readPath(String source, String path) {
        Object value;
        try {
            // IllegalArgumentException, InvalidPathException and NullPointerException from this
            // call all become a null return. readPathFromObject passes null here for a null object
            // instead of failing itself.
            value = JsonPath.read(source, path);
        } catch (IllegalArgumentException e) {
            value = null;
        } catch (InvalidPathException e) {
            value = null;
        } catch (NullPointerException e) {
            value = null;
        }
        return value;
    }

    public static Object readPathFromObject(JSONObject source, String path) {
        String json = source == null ? null : source.toJSONString();
        return readPath(json, path);
    }

    public static String getString(JSONObject object, String jsonPath) {
        // Calls toJSONString on object directly, so a null object throws NullPointerException
        // here.
        return readString(object.toJSONString(), jsonPath);
    }

    /**
     * Look for match and return match as a non-null String if found.
     *
     * @return Exact match or null
     */
    public static String readString(String source, String path) {
        // Unlike readPath, nothing here catches, so JsonPath exceptions propagate to every typed
        // getter built on this method.
        Object object = JsonPath.read(source, path);
        return object == null ? null : object.toString();
    }

    /**
     * Convert given Object if possible to an Integer.  Data-type restrictions
     * are not enforced.
     */
    public static Integer readInteger(String json, String jsonPath) {
        String match = readString(json, jsonPath);
        // Integer.valueOf on the match text throws NumberFormatException for text such as "3.5" or
        // "abc".
        return match == null ? null : Integer.valueOf(match);
    }

    /**
     * Convert given Object if possible to a Double.  Data-type restrictions
     * are not enforced.
     */
    public static Double readDouble(String json, String jsonPath) {
        String match = readString(json, jsonPath);
        return match == null ? null : Double.valueOf(match);
    }

    public static boolean hasPath(String json, String path) {
        boolean has;
        try {
            // Only InvalidPathException is caught; any other exception from JsonPath.read
            // propagates, unlike in readPath.
            Object match = JsonPath.read(json, path);
            has = match != null;
        } catch (InvalidPathException e) {
            has = false;
        }
        return has;
    }

    public static Integer getInteger(JSONObject obj, String jsonPath) {
        String match = getString(obj, jsonPath);
        return match == null ? null : Integer.valueOf(match);
    }

    public static Iterable iterateObjects(String source, String path) {
        if (source == null || path == null) {
            return null;
        }

        // The match must be a List, or the cast throws ClassCastException; null source or path
        // returns null before any read.
        Object matchList = JsonPath.read(source, path);
        return new JsonStringIterable((List) matchList);
    }
}
