/*
 * Mutable holder of the level and experience figures, set one by one.
 */
package com.tg.live.entity.event;

/** This user's new grade level and experience. */
public class EventExInfo {
    private int gradeLevel;
    private long curExp;
    /**
     * Experience values are long, so totals beyond the int range fit; nothing checks curExp
     * against nextExp.
     */
    private long nextExp;

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public long getCurExp() {
        return curExp;
    }

    public void setCurExp(long curExp) {
        this.curExp = curExp;
    }

    public long getNextExp() {
        return nextExp;
    }

    public void setNextExp(long nextExp) {
        this.nextExp = nextExp;
    }
}
