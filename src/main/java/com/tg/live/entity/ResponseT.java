package com.tg.live.entity;

/** The HTTP envelope with a payload: code and msg as in {@link Response}, plus data. */
public class ResponseT<T> extends Response {
    private T data;

    public T getData() {
        return data;
    }
}
