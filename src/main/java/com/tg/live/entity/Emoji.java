/*
 * Holds one animated emoji sent in a voice room, parsed from either a JSON string or a byte
 * payload. Both parsers fill up to three numbers in nums and leave unused slots at 0. The
 * animation file and the static and play flags are set only through setters, and paymedel only by
 * the JSON constructor.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import com.json.core.JsonObject;
import com.tg.live.util.ByteUtil;

import java.io.Serializable;

/**
 * 语音房间表情数据
 * <p>
 * 语音房间发送动态表情的消息，服务器返回的消息中所需要的参数
 *
 */

public class Emoji implements Serializable {
    private int fromidx;
    private int emojidx;
    private int type;
    private int count;
    /**
     * Three slots: both constructors stop at nums.length, but setNums can replace the array with
     * one of any size.
     */
    private int[] nums = new int[3];
    private String emojiSvga;
    private boolean isStatic;
    private boolean isPlay;
    private int paymedel;

    public Emoji() {
    }

    public Emoji(String jsonString) {
        JsonObject json = JsonObject.parse(jsonString);
        fromidx = json.getIntValue("fromIdx");
        emojidx = json.getIntValue("emoId");
        type = json.getIntValue("msgType");
        paymedel = json.getInteger("nPayMedel");
        // Content is a comma list: "3,5,7,9" gives nums {3,5,7}, and "4" gives {4,0,0}. A piece
        // that is not a number makes Integer.parseInt throw.
        if (!TextUtils.isEmpty(json.getString("content"))) {
            String[] split = json.getString("content").split(",");
            for (int i = 0; i < split.length && i < nums.length; i++) {
                nums[i] = Integer.parseInt(split[i]);
            }
        }
    }

    public Emoji(byte[] desByte) {
        fromidx = ByteUtil.readInt(desByte, 0);
        emojidx = ByteUtil.readInt(desByte, 4);
        type = ByteUtil.readInt(desByte, 8);
        // The count is kept as read, even when fewer numbers fit in the array.
        count = ByteUtil.readInt(desByte, 12);
        // Numbers follow the count from offset 16, four bytes each. Entry i is read only if its
        // bytes end within the array, so a 20-byte array yields only nums[0] even when count is 3.
        for (int i = 0; i < count && i < nums.length && 12 + (i + 2) * 4 <= desByte.length; i++) {
            nums[i] = ByteUtil.readInt(desByte, 12 + (i + 1) * 4);
        }
    }

    public int getFromidx() {
        return fromidx;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public int getEmojidx() {
        return emojidx;
    }

    public void setEmojidx(int emojidx) {
        this.emojidx = emojidx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getEmojiSvga() {
        return emojiSvga;
    }

    public void setEmojiSvga(String emojiSvga) {
        this.emojiSvga = emojiSvga;
    }

    public int[] getNums() {
        return nums;
    }

    public void setNums(int[] nums) {
        this.nums = nums;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean aStatic) {
        isStatic = aStatic;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getPaymedel() {
        return paymedel;
    }
}
