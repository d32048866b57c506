package com.tg.live.entity;

public class NotifyData2 {
}
