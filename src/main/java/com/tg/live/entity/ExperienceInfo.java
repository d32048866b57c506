package com.tg.live.entity;

/**
 * A user's grade experience in the room (room message 20047): grade level, current and next-level
 * experience.
 */
public class ExperienceInfo {

    private int userIdx;
    private int gradeLevel;
    private long curExp;
    private long nextExp;

    public int getUserIdx() {
        return userIdx;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public long getCurExp() {
        return curExp;
    }

    public long getNextExp() {
        return nextExp;
    }
}
