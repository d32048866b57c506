/*
 * One lucky-gift win. The five annotated ints are filled from the room-message body by their
 * struct indexes. The four unannotated strings are not part of the struct and are set later
 * through setters.
 */
package com.tg.live.entity;

import com.tiange.codec.StructField;

/** A lucky-gift win in a voice room: who sent, who won, which gift, how many and the cash won. */
public class VoiceLuck {
    /**
     * Struct indexes 0 to 4 fix the order of the fields in the body, so changing an index or a
     * type shifts every later field.
     */
    @StructField(index = 0)
    private int fromidx;
    @StructField(index = 1)
    private int toidx;
    @StructField(index = 2)
    private int giftindex;
    @StructField(index = 3)
    private int num;
    @StructField(index = 4)
    private int addcash;
    /**
     * VoiceRoom.setLuckWin sets this on receipt to the device's local clock as HH:mm:ss; it is not
     * a time sent by the server.
     */
    private String wintime;
    private String fromName;
    private String toName;
    private String headImage;

    public int getFromidx() {
        return fromidx;
    }

    public int getToidx() {
        return toidx;
    }

    public int getGiftindex() {
        return giftindex;
    }

    public int getNum() {
        return num;
    }

    public int getAddcash() {
        return addcash;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }

    public String getWintime() {
        return wintime;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
