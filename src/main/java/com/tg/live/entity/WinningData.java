package com.tg.live.entity;

public class WinningData {
}
