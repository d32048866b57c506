package com.tg.live.entity;

public class Update {
}
