package com.tg.live.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to objects (Gson); null when the text cannot be read.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> type) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            AppLogger.log(e);
            return null;
        }
    }

    /** A JSON array as a list; empty when there is nothing to read. */
    public static <T> List<T> jsonToList(String json, Class<T[]> arrayType) {
        T[] items = parseJson(json, arrayType);
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    /** A JSON text, or an already parsed value (map, list ...), as the given type. */
    public static <T> T toBean(Object value, Class<T> type) {
        if (value == null) return null;
        if (value instanceof String) return parseJson((String) value, type);
        if (type.isInstance(value)) return type.cast(value);
        try {
            return GSON.fromJson(GSON.toJsonTree(value), type);
        } catch (JsonParseException e) {
            AppLogger.log(e);
            return null;
        }
    }
}
