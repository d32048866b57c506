package com.tg.live.entity.mytask;

import com.tiange.codec.StructField;

/**
 * A task withdrawn by the server (socket 130003 with flag 1): its id.
 */
public class RemoveTask {

    @StructField(index = 0)
    private int nTaskId;

    public int getnTaskId() {
        return nTaskId;
    }
}
