package com.tg.live.entity;

/**
 * Event: a web page asks the room to turn its sound off (0) or back on (1).
 */
public class AudioSwitch {

    private final int audioType;

    public AudioSwitch(int audioType) {
        this.audioType = audioType;
    }

    public int getAudioType() {
        return audioType;
    }
}
