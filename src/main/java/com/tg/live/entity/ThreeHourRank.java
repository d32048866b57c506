package com.tg.live.entity;

import com.tiange.codec.StructField;

/** The anchor's place in the three-hour ranking: shown or not, rank, and intimacy gathered. */
public class ThreeHourRank {
    @StructField(index = 0)
    private int nIsVisble;
    @StructField(index = 1)
    private int nRank;
    @StructField(index = 2)
    private long nIntimacy;

    public int getnIsVisble() {
        return nIsVisble;
    }

    public int getnRank() {
        return nRank;
    }

    public long getnIntimacy() {
        return nIntimacy;
    }
}
