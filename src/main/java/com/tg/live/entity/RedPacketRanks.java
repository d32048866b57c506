package com.tg.live.entity;

import java.util.List;

/** The result of a red packet: its index, what this user got, and everyone's share. */
public class RedPacketRanks {
    private int index;
    private long ownCash;
    private List<RedPacketRank> ranks;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOwnCash() {
        return (int) ownCash;
    }

    public void setOwnCash(long ownCash) {
        this.ownCash = ownCash;
    }

    public List<RedPacketRank> getRanks() {
        return ranks;
    }

    public void setRanks(List<RedPacketRank> ranks) {
        this.ranks = ranks;
    }
}
