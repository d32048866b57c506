/*
 * greenDAO DAO for stored chat detail rows: this subclass supplies the table name and the column
 * properties. The static createTable and dropTable pass TABLENAME on to the inherited
 * three-argument forms. readEntity builds an empty entity and has the three-argument readEntity
 * fill it from a cursor offset.
 */
package com.tg.live.im.db;

import android.database.Cursor;

import com.tg.live.im.entity.ChatDetailInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_DETAIL_INFO" (columns and binding in {@link ChatRecordDao}).
 */
public class ChatDetailInfoDao extends ChatRecordDao<ChatDetailInfo> {

    /**
     * Table name passed to the three-argument createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_DETAIL_INFO";

    /** Column positions; the order matches ChatRecordDao's createTable, bind and read. */
    public static class Properties {
        /**
         * Id is the only primary key, mapped to the _id column, and it is a boxed Long, so it may
         * be null, unlike the primitive numeric columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each first argument is the column position, running from 0 to 23 without gaps; inserting
         * a column means renumbering every later property.
         */
        public final static Property ContentType = new Property(1, long.class, "contentType", false, "CONTENT_TYPE");
        public final static Property FromIdx = new Property(2, long.class, "fromIdx", false, "FROM_IDX");
        public final static Property FromNickname = new Property(3, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property FromPhoto = new Property(4, String.class, "fromPhoto", false, "FROM_PHOTO");
        public final static Property FromLevel = new Property(5, long.class, "fromLevel", false, "FROM_LEVEL");
        public final static Property FromGradeLevel = new Property(6, long.class, "fromGradeLevel", false, "FROM_GRADE_LEVEL");
        public final static Property FromStar = new Property(7, long.class, "fromStar", false, "FROM_STAR");
        public final static Property FromSex = new Property(8, long.class, "fromSex", false, "FROM_SEX");
        public final static Property ToIdx = new Property(9, long.class, "toIdx", false, "TO_IDX");
        public final static Property ToNickname = new Property(10, String.class, "toNickname", false, "TO_NICKNAME");
        public final static Property ToPhoto = new Property(11, String.class, "toPhoto", false, "TO_PHOTO");
        public final static Property ToLevel = new Property(12, long.class, "toLevel", false, "TO_LEVEL");
        public final static Property ToGradeLevel = new Property(13, long.class, "toGradeLevel", false, "TO_GRADE_LEVEL");
        public final static Property ToStar = new Property(14, long.class, "toStar", false, "TO_STAR");
        public final static Property ToSex = new Property(15, long.class, "toSex", false, "TO_SEX");
        public final static Property Content = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property Read = new Property(17, long.class, "read", false, "READ");
        public final static Property TimeRubs = new Property(18, long.class, "timeRubs", false, "TIME_RUBS");
        public final static Property TabTime = new Property(19, long.class, "tabTime", false, "TAB_TIME");
        public final static Property AudioLen = new Property(20, long.class, "audioLen", false, "AUDIO_LEN");
        /**
         * The three gift columns are the only ones typed int; the earlier numeric columns are
         * long.
         */
        public final static Property GiftIdx = new Property(21, int.class, "giftIdx", false, "GIFT_IDX");
        public final static Property GiftNum = new Property(22, int.class, "giftNum", false, "GIFT_NUM");
        public final static Property GiftCoin = new Property(23, int.class, "giftCoin", false, "GIFT_COIN");
    }

    /**
     * Passes the DAO config and session straight to ChatRecordDao.
     */
    public ChatDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Static, so it needs no DAO instance; ifNotExists passes through unchanged along with this
     * table's name.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    /**
     * Mirrors createTable: ifExists passes through along with this table's name.
     */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    /**
     * Builds a fresh entity for each cursor row, then lets the three-argument readEntity fill its
     * fields starting at position offset.
     */
    @Override
    public ChatDetailInfo readEntity(Cursor cursor, int offset) {
        ChatDetailInfo entity = new ChatDetailInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
}
