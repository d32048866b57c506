package com.tg.live.entity;

import java.util.List;

/**
 * The daily sign-in state: sState "0" = not signed today, "1" = signed; day = the sign-in day
 * (1-based) and coin = the reward of each day of the cycle.
 */
public class SignTask {
    private String sState;
    private String day;
    private List<Integer> coin;

    public String getsState() {
        return sState;
    }

    public void setsState(String sState) {
        this.sState = sState;
    }

    public String getDay() {
        return day;
    }

    /** The reward for the given sign-in day; the cycle repeats after its last day. */
    public int getCoin(String day) {
        if (coin == null || coin.isEmpty()) return 0;
        int d;
        try {
            d = Integer.parseInt(day);
        } catch (NumberFormatException e) {
            d = 1;
        }
        int i = Math.max(d, 1) - 1;
        Integer value = coin.get(i % coin.size());
        return value == null ? 0 : value;
    }
}
