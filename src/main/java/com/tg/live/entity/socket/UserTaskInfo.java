/*
 * Day task entry filled by fillBuffer from offset 0: five int fields, then name, content and
 * picUrl at fixed sizes of 64, 128 and 256.
 */
package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * One entry of the day task list.
 */
public class UserTaskInfo {
    @StructField(index = 0) public int id;
    /** 0 open, 1 done (reward waiting), 2 rewarded. */
    @StructField(index = 1) public int taskStatus;
    /**
     * Progress is kept as two raw ints; nothing here divides, compares or clamps them.
     */
    @StructField(index = 2) public int completion;
    @StructField(index = 3) public int allCpt;
    @StructField(index = 4) public int nextCash;
    @StructField(index = 5, length = 64) public String name;
    @StructField(index = 6, length = 128) public String content;
    @StructField(index = 7, length = 256) public String picUrl;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
