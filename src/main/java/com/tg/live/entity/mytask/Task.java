package com.tg.live.entity.mytask;

public class Task {
}
