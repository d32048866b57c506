/*
 * Voice room settings decoded by fillBuffer from offset 0 and read through one getter per field;
 * all five fields are fixed-size strings.
 */
package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Name, password, cover and notice of a voice room.
 */
public class VoiceRoomInfo {
    @StructField(index = 0, length = 64) public String roomName;
    /**
     * roomPwd is decoded as plain text, like the other fields.
     */
    @StructField(index = 1, length = 32) public String roomPwd;
    @StructField(index = 2, length = 256) public String roomPhoto;
    @StructField(index = 3, length = 64) public String roomNotifyTitle;
    /**
     * The sizes run 64, 32, 256, 64 and 512, so roomNotifyContent is the largest field.
     */
    @StructField(index = 4, length = 512) public String roomNotifyContent;

    public String getRoomName() {
        return roomName;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public String getRoomPhoto() {
        return roomPhoto;
    }

    public String getRoomNotifyTitle() {
        return roomNotifyTitle;
    }

    public String getRoomNotifyContent() {
        return roomNotifyContent;
    }

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
