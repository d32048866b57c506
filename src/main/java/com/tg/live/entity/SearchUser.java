/*
 * Read-only row of a user search, wrapped one per row by SearchUserResult. Sex, level and star
 * level stay raw ints here, so their meaning is left to the code that reads them.
 */
package com.tg.live.entity;

/** A user found by a search. */
public class SearchUser {
    private int userIdx;
    private String name;
    private String photo;
    private int sex;
    private int level;
    private int starLevel;
    private int fansNum;
    private String city;

    public int getUserIdx() {
        return userIdx;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getCity() {
        return city;
    }
}
