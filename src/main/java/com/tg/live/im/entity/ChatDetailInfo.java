/*
 * Holds one chat message between two users: sender and receiver profile fields, the message body,
 * timing values and gift data. Gson fills the annotated fields from capitalized JSON keys,
 * setChatTemporaryInfo bulk-copies a ChatTemporaryInfo record, and the two field-setting
 * constructors build messages directly. The getters for names, photos and content turn null into
 * an empty string, while getTime and toString expose the raw stored values.
 */
package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

public class ChatDetailInfo {

    /**
     * Boxed so it can stay null until a value is assigned; the short and no-argument constructors
     * leave it null, unlike the primitive fields, which default to zero.
     */
    private Long id;
    /**
     * Annotated fields are read and written under the capitalized JSON key. Unannotated fields
     * bind by their own names under whatever naming policy the Gson instance uses.
     */
    @SerializedName("Type")
    private int type;
    @SerializedName("ContentType")
    private long contentType;
    private long fromIdx;
    private String fromNickname;
    private String fromPhoto;
    private long fromLevel;
    private long fromGradeLevel;
    private long fromStar;
    private long fromSex;
    private long toIdx;
    private String toNickname;
    private String toPhoto;
    private long toLevel;
    private long toGradeLevel;
    private long toStar;
    private long toSex;
    /**
     * Gson writes this field as "Content" but reads any of "Content", "AudioUrl" or "PicUrl" into
     * it, so text, audio and picture payloads share one slot. If one object carries more than one
     * of these keys, the value read last wins.
     */
    @SerializedName(alternate = {"AudioUrl", "PicUrl"}, value = "Content")
    private String content;
    private long read;
    private long timeRubs;//时间戳
    /**
     * Free-form string kept apart from the numeric timeRubs and tabTime. Neither field-setting
     * constructor assigns it, so it stays null unless setTime, setChatTemporaryInfo or
     * deserialization fills it.
     */
    private String time;
    private long tabTime;
    @SerializedName("AudioLen")
    private long audioLen;
    @SerializedName("GiftIdx")
    private int giftIdx;
    @SerializedName("GiftNum")
    private int giftNum;
    @SerializedName("GiftCoin")
    private int giftCoin;

    /**
     * Overwrites all twenty-six fields with the given record's values, including id, type and
     * time, so nothing set earlier survives. A null argument fails with NullPointerException on
     * the first getter call.
     */
    public void setChatTemporaryInfo(ChatTemporaryInfo chatTemporaryInfo) {
        this.id = chatTemporaryInfo.getId();
        this.type = chatTemporaryInfo.getType();
        this.contentType = chatTemporaryInfo.getContentType();
        this.fromIdx = chatTemporaryInfo.getFromIdx();
        this.fromNickname = chatTemporaryInfo.getFromNickname();
        this.fromPhoto = chatTemporaryInfo.getFromPhoto();
        this.fromLevel = chatTemporaryInfo.getFromLevel();
        this.fromGradeLevel = chatTemporaryInfo.getFromGradeLevel();
        this.fromStar = chatTemporaryInfo.getFromStar();
        this.fromSex = chatTemporaryInfo.getFromSex();
        this.toIdx = chatTemporaryInfo.getToIdx();
        this.toNickname = chatTemporaryInfo.getToNickname();
        this.toPhoto = chatTemporaryInfo.getToPhoto();
        this.toLevel = chatTemporaryInfo.getToLevel();
        this.toGradeLevel = chatTemporaryInfo.getToGradeLevel();
        this.toStar = chatTemporaryInfo.getToStar();
        this.toSex = chatTemporaryInfo.getToSex();
        this.content = chatTemporaryInfo.getContent();
        this.read = chatTemporaryInfo.getRead();
        this.timeRubs = chatTemporaryInfo.getTimeRubs();
        this.time = chatTemporaryInfo.getTime();
        this.tabTime = chatTemporaryInfo.getTabTime();
        this.audioLen = chatTemporaryInfo.getAudioLen();
        this.giftIdx = chatTemporaryInfo.getGiftIdx();
        this.giftNum = chatTemporaryInfo.getGiftNum();
        this.giftCoin = chatTemporaryInfo.getGiftCoin();
    }

    /**
     * Builds a minimal message with contentType fixed at 4 and only the two user indices, the body
     * and the timestamp set. id stays null, type and the numeric profile fields stay 0, and the
     * nickname and photo getters return empty strings.
     */
    public ChatDetailInfo(long loginIdx, long otherIdx, String content, long timeRubs) {
        this.contentType = 4L;
        this.fromIdx = loginIdx;
        this.toIdx = otherIdx;
        this.content = content;
        this.timeRubs = timeRubs;
    }

    /**
     * Sets every field except type and time, which stay 0 and null. Many neighbouring parameters
     * are plain longs, so arguments passed in the wrong order still compile and silently land in
     * the wrong fields.
     */
    public ChatDetailInfo(Long id, long contentType, long fromIdx, String fromNickname, String fromPhoto, long fromLevel, long fromGradeLevel, long fromStar, long fromSex, long toIdx, String toNickname, String toPhoto, long toLevel, long toGradeLevel, long toStar, long toSex, String content, long read, long timeRubs, long tabTime, long audioLen, int giftIdx, int giftNum, int giftCoin) {
        this.id = id;
        this.contentType = contentType;
        this.fromIdx = fromIdx;
        this.fromNickname = fromNickname;
        this.fromPhoto = fromPhoto;
        this.fromLevel = fromLevel;
        this.fromGradeLevel = fromGradeLevel;
        this.fromStar = fromStar;
        this.fromSex = fromSex;
        this.toIdx = toIdx;
        this.toNickname = toNickname;
        this.toPhoto = toPhoto;
        this.toLevel = toLevel;
        this.toGradeLevel = toGradeLevel;
        this.toStar = toStar;
        this.toSex = toSex;
        this.content = content;
        this.read = read;
        this.timeRubs = timeRubs;
        this.tabTime = tabTime;
        this.audioLen = audioLen;
        this.giftIdx = giftIdx;
        this.giftNum = giftNum;
        this.giftCoin = giftCoin;
    }

    /**
     * Leaves every field at its default. Gson uses a no-argument constructor when one exists, so
     * removing this changes how deserialized instances are created.
     */
    public ChatDetailInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getContentType() {
        return contentType;
    }

    public void setContentType(long contentType) {
        this.contentType = contentType;
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }

    /**
     * Mapping null to an empty string lets display code use the value without a null check.
     * getFromPhoto, getToNickname, getToPhoto and getContent do the same.
     */
    public String getFromNickname() {
        return fromNickname != null ? fromNickname : "";
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromPhoto() {
        return fromPhoto != null ? fromPhoto : "";
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public long getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(long fromLevel) {
        this.fromLevel = fromLevel;
    }

    public long getFromGradeLevel() {
        return fromGradeLevel;
    }

    public void setFromGradeLevel(long fromGradeLevel) {
        this.fromGradeLevel = fromGradeLevel;
    }

    public long getFromStar() {
        return fromStar;
    }

    public void setFromStar(long fromStar) {
        this.fromStar = fromStar;
    }

    public long getFromSex() {
        return fromSex;
    }

    public void setFromSex(long fromSex) {
        this.fromSex = fromSex;
    }

    public long getToIdx() {
        return toIdx;
    }

    public void setToIdx(long toIdx) {
        this.toIdx = toIdx;
    }

    public String getToNickname() {
        return toNickname != null ? toNickname : "";
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToPhoto() {
        return toPhoto != null ? toPhoto : "";
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }

    public long getToLevel() {
        return toLevel;
    }

    public void setToLevel(long toLevel) {
        this.toLevel = toLevel;
    }

    public long getToGradeLevel() {
        return toGradeLevel;
    }

    public void setToGradeLevel(long toGradeLevel) {
        this.toGradeLevel = toGradeLevel;
    }

    public long getToStar() {
        return toStar;
    }

    public void setToStar(long toStar) {
        this.toStar = toStar;
    }

    public long getToSex() {
        return toSex;
    }

    public void setToSex(long toSex) {
        this.toSex = toSex;
    }

    public String getContent() {
        return content != null ? content : "";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getRead() {
        return read;
    }

    public void setRead(long read) {
        this.read = read;
    }

    public long getTimeRubs() {
        return timeRubs;
    }

    public void setTimeRubs(long timeRubs) {
        this.timeRubs = timeRubs;
    }

    public long getTabTime() {
        return tabTime;
    }

    public void setTabTime(long tabTime) {
        this.tabTime = tabTime;
    }

    public long getAudioLen() {
        return audioLen;
    }

    public void setAudioLen(long audioLen) {
        this.audioLen = audioLen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unlike the other string getters, this returns the raw field, so callers may receive null.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getGiftIdx() {
        return giftIdx;
    }

    public void setGiftIdx(int giftIdx) {
        this.giftIdx = giftIdx;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(int giftCoin) {
        this.giftCoin = giftCoin;
    }

    /**
     * Prints raw fields, so a missing nickname or content shows as null here even though its
     * getter would return an empty string.
     */
    @Override
    public String toString() {
        return "ChatDetailInfo{" +
                "id=" + id +
                ", type=" + type +
                ", contentType=" + contentType +
                ", fromIdx=" + fromIdx +
                ", fromNickname='" + fromNickname + '\'' +
                ", fromPhoto='" + fromPhoto + '\'' +
                ", fromLevel=" + fromLevel +
                ", fromGradeLevel=" + fromGradeLevel +
                ", fromStar=" + fromStar +
                ", fromSex=" + fromSex +
                ", toIdx=" + toIdx +
                ", toNickname='" + toNickname + '\'' +
                ", toPhoto='" + toPhoto + '\'' +
                ", toLevel=" + toLevel +
                ", toGradeLevel=" + toGradeLevel +
                ", toStar=" + toStar +
                ", toSex=" + toSex +
                ", content='" + content + '\'' +
                ", read=" + read +
                ", timeRubs=" + timeRubs +
                ", time='" + time + '\'' +
                ", tabTime=" + tabTime +
                ", audioLen=" + audioLen +
                ", giftIdx=" + giftIdx +
                ", giftNum=" + giftNum +
                ", giftCoin=" + giftCoin +
                '}';
    }
}
