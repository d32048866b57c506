package com.tg.live.entity;

/**
 * 游戏开奖推送: a game draw result shown as a full-server barrage; type is the game id.
 */
public class GameLucky {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
