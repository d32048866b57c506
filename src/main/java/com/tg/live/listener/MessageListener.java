/*
 * Callbacks for a red packet ending, with sender, index, photo and room details, and for opening
 * one.
 */
package com.tg.live.listener;

/**
 * 消息监听类
 */
public interface MessageListener {
    void onRedPacketEnd(String name, int fromIdx, int index, String photo, int roomId);

    void onOpenRedPacket(int index);
}
