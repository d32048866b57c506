package com.tg.live.entity;

public class FasterMessage {
}
