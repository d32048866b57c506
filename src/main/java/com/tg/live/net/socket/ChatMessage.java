package com.tg.live.net.socket;

/**
 * One room chat line as decoded from the room XML (//Log): sender, recipient, text and sender details.
 */
public class ChatMessage {
    public String fromName;
    public String toName;
    public int fromUserIdx;
    public int toUserIdx;
    public String content;
    public String fromHead;
    public int fromLevel;
    /** The number inside "(…)" of a command message. */
    public int commandCode;
    public int roomId;
}
