/*
 * Carries one message for room chat, one-to-one chat or the system notices above the live room. It
 * is built by the constructor that matches its source: a welcome broadcast, a voice-room byte
 * payload, a JSON string, a live-room ChatMessage, or an SVGA or plain gift. Boolean flags mark
 * what kind of message it is. voiceSystemMessage runs on an instance that already exists and marks
 * voice-room system and kick-out messages. getIsPaymedel reads the sender's entry in the VoiceRoom
 * singleton, the attached Emoji or the value parsed from JSON, so the emoji flag and emoji object
 * have to agree.
 */
package com.tg.live.entity;

import com.json.core.JsonObject;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.util.ByteUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 用于房间聊天消息 或者 一对一聊天消息 或者 显示在直播间上方的系统消息
 *
 */

public class Chat implements Serializable {

    private int fromUserIdx;
    private String fromUserName;
    private int fromSex;
    private int fromLevel;
    private int fromGrandLevel;
    private int toUserIdx;
    private String toUserName;
    private int toLevel;
    private int toSex;
    private String content;
    /**
     * Message kind: the ChatMessage constructor uses 0 for public and 1 for other messages, while
     * the JSON and byte constructors copy it from the payload.
     */
    private int type;// msgType
    private int giftId;
    private int giftCount;
    private int giftType;

    /**
     * The kind flags default to false. The constructors set at most the public-chat or the gift
     * flag; the others are set through setters or by voiceSystemMessage.
     */
    private boolean isPublicChat;
    private boolean isGiftMsg;
    private boolean isLikeMsg;
    private boolean isLuckyMsg;
    private boolean isNewAttend;
    private boolean isShareCash;
    private boolean isAdBarrage;
    private boolean isEnterForYou;
    private boolean isSysLucky;
    private boolean isPcChat;
    private boolean isUserEnterMsg;
    private boolean isRewardMsg;
    private boolean isSystemMsg;
    private boolean isTopic;
    private boolean isKickOut;
    private boolean redPacket;
    private int redPacketIndex;

    //标题消息
    private String url;
    /**
     * Room id compared by isNewRoom; it stays 0 until setSystemChatId is called.
     */
    private int systemChatId;
    private Date time;
    private int unreadCount;
    private String fromHead;
    private String toHead;

    /**
     * Filled only by the JSON constructor; getIsPaymedel compares it with 1 when no emoji is
     * marked.
     */
    private int paymedel;

    //语音房间
    private boolean isEmoji;
    private Emoji mEmoji;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShareCash() {
        return isShareCash;
    }

    public void setShareCash(boolean shareCash) {
        isShareCash = shareCash;
    }

    public boolean isAdBarrage() {
        return isAdBarrage;
    }

    public void setAdBarrage(boolean adBarrage) {
        isAdBarrage = adBarrage;
    }

    public boolean isEnterForYou() {
        return isEnterForYou;
    }

    public void setEnterForYou(boolean enterForYou) {
        isEnterForYou = enterForYou;
    }

    public boolean isSysLucky() {
        return isSysLucky;
    }

    public void setSysLucky(boolean sysLucky) {
        isSysLucky = sysLucky;
    }

    public boolean isPcChat() {
        return isPcChat;
    }

    public void setPcChat(boolean pcChat) {
        isPcChat = pcChat;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSystemMsg() {
        return isSystemMsg;
    }

    public void setSystemMsg(boolean systemMsg) {
        isSystemMsg = systemMsg;
    }

    public boolean isPublicChat() {
        return isPublicChat;
    }

    public void setPublicChat(boolean publicChat) {
        isPublicChat = publicChat;
    }

    public boolean isGiftMsg() {
        return isGiftMsg;
    }

    public void setGiftMsg(boolean giftMsg) {
        isGiftMsg = giftMsg;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public boolean isLikeMsg() {
        return isLikeMsg;
    }

    public void setLikeMsg(boolean likeMsg) {
        isLikeMsg = likeMsg;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getFromHead() {
        return fromHead;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public String getToHead() {
        return toHead;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public int getToLevel() {
        return toLevel;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public int getToSex() {
        return toSex;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public boolean isUserEnterMsg() {
        return isUserEnterMsg;
    }

    public void setUserEnterMsg(boolean userEnterMsg) {
        isUserEnterMsg = userEnterMsg;
    }

    public boolean isRewardMsg() {
        return isRewardMsg;
    }

    public void setRewardMsg(boolean rewardMsg) {
        isRewardMsg = rewardMsg;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public int getRedPacketIndex() {
        return redPacketIndex;
    }

    public void setRedPacketIndex(int redPacketIndex) {
        this.redPacketIndex = redPacketIndex;
    }

    public boolean isEmoji() {
        return isEmoji;
    }

    public void setEmoji(boolean emoji) {
        isEmoji = emoji;
    }

    public boolean isTopic() {
        return isTopic;
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    public Emoji getEmoji() {
        return mEmoji;
    }

    public void setEmoji(Emoji emoji) {
        mEmoji = emoji;
    }

    public boolean isKickOut() {
        return isKickOut;
    }

    public void setKickOut(boolean kickOut) {
        isKickOut = kickOut;
    }

    /**
     * Leaves every field at its default, so callers fill the message through setters.
     */
    public Chat() {
    }

    /**
     * 广播转换成聊天消息
     */
    public Chat(WelcomeMsg msg) {
        // The anchor becomes the sender and the welcomed user the receiver, so the message is
        // shown as addressed to that user.
        fromUserIdx = msg.getnAnchoridx();
        toUserIdx = msg.getnUseridx();
        fromUserName = msg.getFromName();
        toUserName = msg.getToName();
        // Prefixes the broadcast text with an @-you marker; a null text is appended as the word
        // null by string concatenation.
        content = "@你," + msg.getwMsg();
        isPublicChat = true;
    }

    /**
     * 语音房公聊
     */
    public Chat(byte[] desBytes) {
        // The payload holds sender id at offset 0, receiver id at 4 and type at 8, each four bytes
        // apart. All bytes from offset 12 become the text, so a 20-byte array gives 8 bytes of
        // content.
        fromUserIdx = ByteUtil.readInt(desBytes, 0);
        toUserIdx = ByteUtil.readInt(desBytes, 4);
        type = ByteUtil.readInt(desBytes, 8);
        content = ByteUtil.readString(desBytes, 12, desBytes.length - 12);
    }

    /**
     * 由JSON数据解析聊天消息
     */
    public Chat(String jsonString) {
        // Reads only fromIdx, toIdx, msgType, content and nPayMedel; names, levels and flags keep
        // their defaults.
        JsonObject json = JsonObject.parse(jsonString);
        fromUserIdx = json.getIntValue("fromIdx");
        toUserIdx = json.getIntValue("toIdx");
        type = json.getIntValue("msgType");
        content = json.getString("content");
        paymedel = json.getInteger("nPayMedel");
    }

    /**
     * 直播间用户的chatMessage赋值给chat
     */
    public Chat(ChatMessage chatMessage, boolean isOtherMessage) {
        fromUserIdx = chatMessage.fromUserIdx;
        fromUserName = chatMessage.fromName;
        toUserIdx = chatMessage.toUserIdx;
        toUserName = chatMessage.toName;
        content = chatMessage.content;
        // isOtherMessage true gives type 1 and a non-public message; false gives type 0 and a
        // public room message.
        if (isOtherMessage) {
            type = 1;
            isPublicChat = false;
        } else {
            type = 0;
            isPublicChat = true;
        }
    }

    /**
     * Copies sender, receiver, gift id and count and marks a gift message; unlike the Gift
     * constructor, it also keeps the gift type.
     */
    public Chat(SVGAGift svgaGift) {
        fromUserIdx = svgaGift.getFromIdx();
        fromUserName = svgaGift.getFromName();
        fromLevel = svgaGift.getFromLevel();
        fromGrandLevel = svgaGift.getFromGrandLevel();
        toUserIdx = svgaGift.getToIdx();
        toUserName = svgaGift.getToName();
        giftId = svgaGift.getId();
        giftCount = svgaGift.getCount();
        isGiftMsg = true;
        giftType = svgaGift.getGiftType();
    }

    /**
     * Same fields as the SVGA constructor except giftType, which stays 0.
     */
    public Chat(Gift gift) {
        fromUserIdx = gift.getFromUserIdx();
        fromUserName = gift.getFromName();
        fromLevel = gift.getFromLevel();
        fromGrandLevel = gift.getFromGrandLevel();
        toUserIdx = gift.getToUserIdx();
        toUserName = gift.getToName();
        giftId = gift.getGiftId();
        giftCount = gift.getCount();
        isGiftMsg = true;
    }

    // 判断房间
	public boolean isNewRoom(int roomIdx) {
		// True when roomIdx differs from the stored id. With no id set, isNewRoom(5) is true and
		// isNewRoom(0) is false.
		return roomIdx != systemChatId;
	}

    public void setSystemChatId(int systemChatId) {
        this.systemChatId = systemChatId;
    }

    /**
     * 语音房系统消息
     *
     * @param desBytes 第一个字段区分是不是系统消息（100 系统消息，98 踢出）
     */
    public void voiceSystemMessage(byte[] desBytes) {
        // Types 100 (system) and 98 (kick-out) set isSystemMsg, and 98 also sets isKickOut. Any
        // other type leaves both flags as they were instead of clearing them.
        int msgType = ByteUtil.readInt(desBytes, 0);
        if (msgType == 100 || msgType == 98) {
            isSystemMsg = true;
            isKickOut = msgType == 98;
        }
        // The text always starts at offset 4, whatever the type.
        content = ByteUtil.readString(desBytes, 4, desBytes.length - 4);
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    /**
     * With isSimpleSelf, the sender is looked up in the VoiceRoom singleton: the result is false
     * if the sender is absent and true only when fRecharge is 1. Otherwise the attached Emoji's
     * paymedel is compared with 1 when isEmoji is true, and the JSON paymedel when it is false.
     */
    public boolean getIsPaymedel(boolean isSimpleSelf) {
        if (isSimpleSelf) {
            RoomUser roomUser = VoiceRoom.getInstance().getRoomUserWithId(fromUserIdx);
            if (roomUser==null) return false;
            return roomUser.getfRecharge() == 1;
        } else {
            return (isEmoji() ? mEmoji.getPaymedel() : paymedel) == 1;
        }
    }

    public boolean isLuckyMsg() {
        return isLuckyMsg;
    }

    public void setLuckyMsg(boolean luckyMsg) {
        isLuckyMsg = luckyMsg;
    }

    public boolean isNewAttend() {
        return isNewAttend;
    }

    public void setNewAttend(boolean newAttend) {
        isNewAttend = newAttend;
    }
}
