/*
 * Decodes the login reply struct into public fields through fillBuffer, which hands the whole
 * buffer to StructParser from offset 0.
 */
package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Login result the room server sends on a successful login (fixed-layout struct).
 */
public class LoginUserInfo {
    @StructField(index = 0) public int idx;
    /**
     * cash is declared long, unlike the int fields around it, and its width has to match the
     * server struct.
     */
    @StructField(index = 1) public long cash;
    @StructField(index = 2) public int gradeLevel;
    @StructField(index = 3) public int level;
    @StructField(index = 4) public int isCer;
    @StructField(index = 5) public int signStatus;
    @StructField(index = 6) public int sex;
    @StructField(index = 7) public int isSinger;
    @StructField(index = 8) public int isVisitor;
    @StructField(index = 9) public int phoneBind;
    /**
     * The four strings have fixed sizes of 32, 64, 256 and 32, and starLevel comes after them.
     */
    @StructField(index = 10, length = 32) public String userId;
    @StructField(index = 11, length = 64) public String nickname;
    @StructField(index = 12, length = 256) public String photo;
    @StructField(index = 13, length = 32) public String cerNo;
    @StructField(index = 14) public int starLevel;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
