package com.tg.live.im.entity;

/**
 * Gift summary record kept in CHAT_TEMPORARY_INFO: one per peer and gift, built from the first
 * gift message and then added to (gift count and coins) by later ones.
 */
public class ChatTemporaryInfo extends ChatDetailInfo {

    public ChatTemporaryInfo() {
    }

    /** Copies every stored field of the gift message; the id stays unset for a new row. */
    public void setChatTemporaryInfo(ChatDetailInfo info) {
        setType(info.getType());
        setContentType(info.getContentType());
        setFromIdx(info.getFromIdx());
        setFromNickname(info.getFromNickname());
        setFromPhoto(info.getFromPhoto());
        setFromLevel(info.getFromLevel());
        setFromGradeLevel(info.getFromGradeLevel());
        setFromStar(info.getFromStar());
        setFromSex(info.getFromSex());
        setToIdx(info.getToIdx());
        setToNickname(info.getToNickname());
        setToPhoto(info.getToPhoto());
        setToLevel(info.getToLevel());
        setToGradeLevel(info.getToGradeLevel());
        setToStar(info.getToStar());
        setToSex(info.getToSex());
        setContent(info.getContent());
        setRead(info.getRead());
        setTimeRubs(info.getTimeRubs());
        setTime(info.getTime());
        setTabTime(info.getTabTime());
        setAudioLen(info.getAudioLen());
        setGiftIdx(info.getGiftIdx());
        setGiftNum(info.getGiftNum());
        setGiftCoin(info.getGiftCoin());
    }
}
