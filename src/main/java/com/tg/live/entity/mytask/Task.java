/*
 * Task record decoded from a socket struct: four int fields, then the three strings at fixed sizes
 * of 64, 256 and 256.
 */
package com.tg.live.entity.mytask;

import com.tiange.codec.StructField;

/**
 * One task of the user's task list (socket 130002/130003 records). nState 0 open, 1 reward to claim,
 * 2 claimed; nSmallType 1 is the WeChat public-account task.
 */
public class Task {

    /**
     * The index sets each field's place in the struct, so changing one shifts every later field.
     */
    @StructField(index = 0)
    private int nTaskId;
    @StructField(index = 1)
    private int nSmallType;
    @StructField(index = 2)
    private int nState;
    @StructField(index = 3)
    private int nSort;
    @StructField(index = 4, length = 64)
    private String szName;
    @StructField(index = 5, length = 256)
    private String sDetail_1;
    @StructField(index = 6, length = 256)
    private String sPicUrl;

    public int getnTaskId() {
        return nTaskId;
    }

    public int getnSmallType() {
        return nSmallType;
    }

    public int getnState() {
        return nState;
    }

    /**
     * The only setter; nState can change after decoding, while the other fields keep the values
     * read from the struct.
     */
    public void setnState(int nState) {
        this.nState = nState;
    }

    public int getnSort() {
        return nSort;
    }

    public String getSzName() {
        return szName;
    }

    public String getsDetail_1() {
        return sDetail_1;
    }

    public String getsPicUrl() {
        return sPicUrl;
    }
}
