/*
 * Plain bean for one grabber's share. Its natural order, given by compareTo, puts the largest cash
 * first, so sorting a list of ranks yields the leaderboard order.
 */
package com.tg.live.entity;

/** One grabber of a red packet; ranks sort by the cash grabbed, most first. */
public class RedPacketRank implements Comparable<RedPacketRank> {
    private int userIdx;
    private String nickname;
    private String photo;
    private long cash;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    @Override
    public int compareTo(RedPacketRank o) {
        // The arguments are swapped to sort in descending order: with this.cash 500 and o.cash
        // 200, Long.compare(200, 500) is -1, so this rank sorts first. Long.compare also avoids
        // the overflow a long subtraction cast to int could hit.
        return Long.compare(o.cash, cash);
    }
}
