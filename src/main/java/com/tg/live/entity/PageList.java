package com.tg.live.entity;

public class PageList<T> {
}
