/*
 * One user record of the room user list, filled by fillBuffer from offset 0; ten numeric fields
 * come before four fixed-size strings.
 */
package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * One room user record of the user list pushed on entering a room.
 */
public class UserRes {
    @StructField(index = 0) public int userIdx;
    @StructField(index = 1) public int byUserGuest;
    @StructField(index = 2) public int leader;
    @StructField(index = 3) public int level;
    @StructField(index = 4) public int webLevel;
    @StructField(index = 5) public int rankLevel;
    @StructField(index = 6) public int stopTalk;
    @StructField(index = 7) public int clientType;
    @StructField(index = 8) public int blackListInfo;
    /**
     * cash is the only long field, and it sits between the int flags and the strings.
     */
    @StructField(index = 9) public long cash;
    /**
     * The string sizes are 64, 32, 8 and 256; sex is stored as text, not as a number.
     */
    @StructField(index = 10, length = 64) public String username;
    @StructField(index = 11, length = 32) public String area;
    /** Gender as text, compared with R.array.gender. */
    @StructField(index = 12, length = 8) public String sex;
    @StructField(index = 13, length = 256) public String photo;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
