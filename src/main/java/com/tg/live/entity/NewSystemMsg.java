package com.tg.live.entity;

/** A system message pushed to rooms, shown to users up to a grade, VIP level and app package. */
public class NewSystemMsg {
    private int id;
    private String content;
    private String url;
    private int grade;
    private int viplevel;
    private String packagelimit;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getGrade() {
        return grade;
    }

    public int getViplevel() {
        return viplevel;
    }

    public String getPackagelimit() {
        return packagelimit;
    }
}
