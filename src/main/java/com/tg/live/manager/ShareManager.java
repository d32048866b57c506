package com.tg.live.manager;

// claimed by H7
public class ShareManager {
}
