package com.tg.live.entity;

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

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
