package com.tg.live.entity;

public class Download1V1 {
}
