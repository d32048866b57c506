package com.tg.live.entity;

public class ResponseT<T> {
}
