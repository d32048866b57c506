/*
 * Maps ChatListInfo rows to and from SQLite for greenDAO. createTable fixes the column order,
 * bindValues writes an entity into a statement by 1-based column index, and both readEntity
 * methods read a cursor back by 0-based offset. The Properties, the DDL, the binding and the
 * reading must all list the 16 columns in the same order, so adding a column means changing all
 * four. The auto-increment _id is the key, and after an insert greenDAO hands the new row id back
 * through updateKeyAfterInsert.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ChatListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_LIST_INFO": one row per conversation (type 1 peer, 2 system, 6/7 star).
 */
public class ChatListInfoDao extends AbstractDao<ChatListInfo, Long> {

    /**
     * Must match the quoted table name in the DDL of createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_LIST_INFO";

    /** Column positions; the order matches createTable, bindValues and readEntity. */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. It is a boxed Long so an entity not yet inserted can
         * hold null, which hasKey checks.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginIdx = new Property(1, long.class, "loginIdx", false, "LOGIN_IDX");
        public final static Property OtherIdx = new Property(2, long.class, "otherIdx", false, "OTHER_IDX");
        public final static Property OtherHead = new Property(3, String.class, "otherHead", false, "OTHER_HEAD");
        public final static Property OtherLevel = new Property(4, long.class, "otherLevel", false, "OTHER_LEVEL");
        public final static Property OtherGradeLevel = new Property(5, long.class, "otherGradeLevel", false, "OTHER_GRADE_LEVEL");
        public final static Property OtherStar = new Property(6, long.class, "otherStar", false, "OTHER_STAR");
        public final static Property OtherSex = new Property(7, long.class, "otherSex", false, "OTHER_SEX");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Unread = new Property(10, long.class, "unread", false, "UNREAD");
        public final static Property Type = new Property(11, long.class, "type", false, "TYPE");
        public final static Property Time = new Property(12, long.class, "time", false, "TIME");
        /**
         * OrderJump and OrderType are boxed Long and map to the only nullable INTEGER columns.
         * They are bound only when non-null and read back as null from SQL NULL.
         */
        public final static Property OrderJump = new Property(13, Long.class, "orderJump", false, "ORDER_JUMP");
        public final static Property OrderType = new Property(14, Long.class, "orderType", false, "ORDER_TYPE");
        /**
         * IsType is the one int property, so both readers use getInt for it and getLong for every
         * other number.
         */
        public final static Property IsType = new Property(15, int.class, "isType", false, "IS_TYPE");
    }

    public ChatListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists set, the statement does nothing on an existing table instead of throwing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOGIN_IDX\" INTEGER NOT NULL ," +
                "\"OTHER_IDX\" INTEGER NOT NULL ,\"OTHER_HEAD\" TEXT,\"OTHER_LEVEL\" INTEGER NOT NULL ," +
                "\"OTHER_GRADE_LEVEL\" INTEGER NOT NULL ,\"OTHER_STAR\" INTEGER NOT NULL ," +
                "\"OTHER_SEX\" INTEGER NOT NULL ,\"TITLE\" TEXT,\"CONTENT\" TEXT," +
                "\"UNREAD\" INTEGER NOT NULL ,\"TYPE\" INTEGER NOT NULL ,\"TIME\" INTEGER NOT NULL ," +
                "\"ORDER_JUMP\" INTEGER,\"ORDER_TYPE\" INTEGER,\"IS_TYPE\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a missing table throws an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListInfo e) {
        // greenDAO reuses statements, so clearing first matters. Otherwise a column skipped below
        // for a null value would keep the previous entity's binding; once cleared, it is written
        // as SQL NULL.
        stmt.clearBindings();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value. A set id is
        // written as given.
        if (e.getId() != null) {
            stmt.bindLong(1, e.getId());
        }
        // Bind indexes are one above the Properties ordinal. For example, LoginIdx is ordinal 1
        // and binds at 2.
        stmt.bindLong(2, e.getLoginIdx());
        stmt.bindLong(3, e.getOtherIdx());
        if (e.getOtherHead() != null) {
            stmt.bindString(4, e.getOtherHead());
        }
        stmt.bindLong(5, e.getOtherLevel());
        stmt.bindLong(6, e.getOtherGradeLevel());
        stmt.bindLong(7, e.getOtherStar());
        stmt.bindLong(8, e.getOtherSex());
        if (e.getTitle() != null) {
            stmt.bindString(9, e.getTitle());
        }
        if (e.getContent() != null) {
            stmt.bindString(10, e.getContent());
        }
        stmt.bindLong(11, e.getUnread());
        stmt.bindLong(12, e.getType());
        stmt.bindLong(13, e.getTime());
        if (e.getOrderJump() != null) {
            stmt.bindLong(14, e.getOrderJump());
        }
        if (e.getOrderType() != null) {
            stmt.bindLong(15, e.getOrderType());
        }
        stmt.bindLong(16, e.getIsType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListInfo e) {
        // The Android statement is wrapped so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the row's first column. SQL NULL gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatListInfo readEntity(Cursor c, int offset) {
        // Arguments follow the column order from offset, which lets greenDAO read an entity that
        // starts after other columns of a joined cursor. For example, with offset 10, LOGIN_IDX is
        // read at 11.
        return new ChatListInfo(readKey(c, offset), c.getLong(offset + 1), c.getLong(offset + 2),
                c.isNull(offset + 3) ? null : c.getString(offset + 3), c.getLong(offset + 4),
                c.getLong(offset + 5), c.getLong(offset + 6), c.getLong(offset + 7),
                c.isNull(offset + 8) ? null : c.getString(offset + 8),
                c.isNull(offset + 9) ? null : c.getString(offset + 9), c.getLong(offset + 10),
                c.getLong(offset + 11), c.getLong(offset + 12),
                c.isNull(offset + 13) ? null : c.getLong(offset + 13),
                c.isNull(offset + 14) ? null : c.getLong(offset + 14), c.getInt(offset + 15));
    }

    @Override
    public void readEntity(Cursor c, ChatListInfo e, int offset) {
        // Refills an existing entity in place, as greenDAO does on refresh, using the same offsets
        // as the constructor form.
        e.setId(readKey(c, offset));
        e.setLoginIdx(c.getLong(offset + 1));
        e.setOtherIdx(c.getLong(offset + 2));
        e.setOtherHead(c.isNull(offset + 3) ? null : c.getString(offset + 3));
        e.setOtherLevel(c.getLong(offset + 4));
        e.setOtherGradeLevel(c.getLong(offset + 5));
        e.setOtherStar(c.getLong(offset + 6));
        e.setOtherSex(c.getLong(offset + 7));
        e.setTitle(c.isNull(offset + 8) ? null : c.getString(offset + 8));
        e.setContent(c.isNull(offset + 9) ? null : c.getString(offset + 9));
        e.setUnread(c.getLong(offset + 10));
        e.setType(c.getLong(offset + 11));
        e.setTime(c.getLong(offset + 12));
        e.setOrderJump(c.isNull(offset + 13) ? null : c.getLong(offset + 13));
        e.setOrderType(c.isNull(offset + 14) ? null : c.getLong(offset + 14));
        e.setIsType(c.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatListInfo entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's row id is the key itself, so it is stored
        // on the entity and returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatListInfo entity) {
        // A null entity yields a null key here.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatListInfo entity) {
        // A null entity throws a NullPointerException here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored rows by key.
        return true;
    }
}
