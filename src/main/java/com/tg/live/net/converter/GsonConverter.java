package com.tg.live.net.converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a response body into the requested type with Gson; a String type gets the body as it is.
 */
public class GsonConverter<T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    private GsonConverter(Type type) {
        this.type = type;
    }

    public static <T> GsonConverter<T> create(Class<T> type) {
        return new GsonConverter<>(type);
    }

    public static <T> GsonConverter<T> create(Type type) {
        return new GsonConverter<>(type);
    }

    public Type getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    public T convert(String body) {
        if (type == String.class) {
            return (T) body;
        }
        return GSON.fromJson(body, type);
    }
}
