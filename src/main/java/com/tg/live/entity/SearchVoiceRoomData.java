/*
 * Holder of a voice room search answer: one list of DataBean rows, each carrying a room id, server
 * id, name, photo and allnum, with lower-case field names.
 */
package com.tg.live.entity;

import java.util.List;

/** Voice rooms found by a search. */
public class SearchVoiceRoomData {
    private List<DataBean> data;

    /**
     * Returns null while no list has been set, so callers need a null check before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int roomid;
        private int serverid;
        private String roomname;
        private String roomphoto;
        private int allnum;

        public int getRoomid() {
            return roomid;
        }

        public int getServerid() {
            return serverid;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomphoto() {
            return roomphoto;
        }

        public int getAllnum() {
            return allnum;
        }
    }
}
