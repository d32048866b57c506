package com.tg.live.entity;

public class MeFollowList {
}
