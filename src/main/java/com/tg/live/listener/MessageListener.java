package com.tg.live.listener;

/**
 * 消息监听类
 */
public interface MessageListener {
    void onMessageReceived(String msg, int msgType, int openId, String nickname, int level);

    void onStatusChanged(int status);
}
