package com.tg.live.entity;

import java.util.List;

/**
 * v3.7.1/rank/GetRankTop3.aspx: the top three users of each home rank list.
 */
public class HomeRankTypeList {

    private List<RankType> list;

    public List<RankType> getList() {
        return list;
    }

    /**
     * One rank list (e.g. stars, riches) with its leading users.
     */
    public static class RankType {
        private int type;
        private String title;
        private List<RankUser> users;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<RankUser> getUsers() {
            return users;
        }
    }

    public static class RankUser {
        private int useridx;
        private String nickname;
        private String photo;

        public int getUseridx() {
            return useridx;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
