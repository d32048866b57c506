// Stand-in for the maker's JSON module class com.json.core.JsonObject (not served): parses a JSON
// object text and reads values by key with fastjson-style typed getters.
package com.json.core;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {

    private final JSONObject json;

    private JsonObject(JSONObject json) {
        this.json = json;
    }

    /** Parses a JSON object; malformed text fails with IllegalArgumentException. */
    public static JsonObject parse(String text) {
        try {
            return new JsonObject(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + text, e);
        }
    }

    private Object raw(String key) {
        Object value = json.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    /** The value as a String; null when absent or null. */
    public String getString(String key) {
        Object value = raw(key);
        return value == null ? null : value.toString();
    }

    /** The value as an Integer; null when absent, null or an empty string. */
    public Integer getInteger(String key) {
        Object value = raw(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String s = value.toString().trim();
        if (s.isEmpty() || "null".equalsIgnoreCase(s)) {
            return null;
        }
        if (s.indexOf('.') >= 0) {
            return (int) Double.parseDouble(s);
        }
        return Integer.parseInt(s);
    }

    /** The value as an int; 0 when absent or null. */
    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }
}
