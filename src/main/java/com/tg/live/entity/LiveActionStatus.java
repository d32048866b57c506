package com.tg.live.entity;

/**
 * The anchor's live controls during a broadcast (camera side, flash, beauty, chat filter); init() puts
 * them back to their start values when a broadcast begins.
 */
public class LiveActionStatus {

    public static boolean frontCamera;
    public static boolean flashOn;
    public static int beauty;
    public static boolean filterChat;

    static {
        init();
    }

    public static void init() {
        frontCamera = true;
        flashOn = false;
        beauty = 50;
        filterChat = false;
    }
}
