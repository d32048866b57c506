/*
 * Maps SystemNotice objects to rows of the SYSTEM_NOTICE table and back. Properties fixes each
 * field's ordinal and column name, and createTable emits the columns in that same order. The two
 * bindValues methods write an entity into statement parameters at ordinal plus one, and the
 * readEntity methods read cursor columns at offset plus ordinal, so all four must change together
 * when a column is added. The long key lives in _id: an entity without one is inserted unbound,
 * SQLite assigns the row id, and updateKeyAfterInsert writes it back.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.SystemNotice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_NOTICE".
*/
public class SystemNoticeDao extends AbstractDao<SystemNotice, Long> {

    public static final String TABLENAME = "SYSTEM_NOTICE";

    /**
     * Properties of entity SystemNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which must match the column order in
         * createTable and the cursor offsets in readEntity; id is the only primary key and is
         * stored in _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Fields declared with a primitive type map to NOT NULL INTEGER columns, while String
         * fields map to nullable TEXT columns.
         */
        public final static Property loginIdx = new Property(1, long.class, "loginIdx", false, "LOGIN_IDX");
        public final static Property idx = new Property(2, long.class, "idx", false, "IDX");
        public final static Property type = new Property(3, long.class, "type", false, "TYPE");
        public final static Property contentType = new Property(4, long.class, "contentType", false, "CONTENT_TYPE");
        public final static Property title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property photo = new Property(7, String.class, "photo", false, "PHOTO");
        public final static Property jumpType = new Property(8, long.class, "jumpType", false, "JUMP_TYPE");
        public final static Property jumpUrl = new Property(9, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property timeRubs = new Property(10, long.class, "timeRubs", false, "TIME_RUBS");
        public final static Property login = new Property(11, long.class, "login", false, "LOGIN");
        public final static Property toIdx = new Property(12, long.class, "toIdx", false, "TO_IDX");
        public final static Property skillId = new Property(13, int.class, "skillId", false, "SKILL_ID");
        public final static Property invitedIdx = new Property(14, String.class, "invitedIdx", false, "INVITED_IDX");
        public final static Property invitedusername = new Property(15, String.class, "invitedusername", false, "INVITEDUSERNAME");
        public final static Property unread = new Property(16, String.class, "unread", false, "UNREAD");
        public final static Property roomid = new Property(17, int.class, "roomid", false, "ROOMID");
        public final static Property serverId = new Property(18, int.class, "serverId", false, "SERVER_ID");
        public final static Property success = new Property(19, int.class, "success", false, "SUCCESS");
    }


    public SystemNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table is already present; false makes an existing table an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_NOTICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_IDX\" INTEGER NOT NULL ," + // 1: loginIdx
                "\"IDX\" INTEGER NOT NULL ," + // 2: idx
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 4: contentType
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTENT\" TEXT," + // 6: content
                "\"PHOTO\" TEXT," + // 7: photo
                "\"JUMP_TYPE\" INTEGER NOT NULL ," + // 8: jumpType
                "\"JUMP_URL\" TEXT," + // 9: jumpUrl
                "\"TIME_RUBS\" INTEGER NOT NULL ," + // 10: timeRubs
                "\"LOGIN\" INTEGER NOT NULL ," + // 11: login
                "\"TO_IDX\" INTEGER NOT NULL ," + // 12: toIdx
                "\"SKILL_ID\" INTEGER NOT NULL ," + // 13: skillId
                "\"INVITED_IDX\" TEXT," + // 14: invitedIdx
                "\"INVITEDUSERNAME\" TEXT," + // 15: invitedusername
                "\"UNREAD\" TEXT," + // 16: unread
                "\"ROOMID\" INTEGER NOT NULL ," + // 17: roomid
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 18: serverId
                "\"SUCCESS\" INTEGER NOT NULL );"); // 19: success
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_NOTICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemNotice entity) {
        // Clearing first matters because a statement may be reused: a null string below is skipped
        // rather than bound, so only this reset leaves that parameter NULL instead of holding the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next row id
        // through AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The parameter index is the property ordinal plus one, since SQLite parameters start at
        // 1; loginIdx, with ordinal 1, binds at 2.
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getIdx());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getContentType());
 
        String title = entity.getTitle();
        // A null string is not bound, which after clearBindings stores NULL in the nullable TEXT
        // column.
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(8, photo);
        }
        stmt.bindLong(9, entity.getJumpType());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(10, jumpUrl);
        }
        stmt.bindLong(11, entity.getTimeRubs());
        stmt.bindLong(12, entity.getLogin());
        stmt.bindLong(13, entity.getToIdx());
        // skillId is an int field, widened to long for bindLong.
        stmt.bindLong(14, entity.getSkillId());
 
        String invitedIdx = entity.getInvitedIdx();
        if (invitedIdx != null) {
            stmt.bindString(15, invitedIdx);
        }
 
        String invitedusername = entity.getInvitedusername();
        if (invitedusername != null) {
            stmt.bindString(16, invitedusername);
        }
 
        String unread = entity.getUnread();
        if (unread != null) {
            stmt.bindString(17, unread);
        }
        stmt.bindLong(18, entity.getRoomid());
        stmt.bindLong(19, entity.getServerId());
        stmt.bindLong(20, entity.getSuccess());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemNotice entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getIdx());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getContentType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(8, photo);
        }
        stmt.bindLong(9, entity.getJumpType());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(10, jumpUrl);
        }
        stmt.bindLong(11, entity.getTimeRubs());
        stmt.bindLong(12, entity.getLogin());
        stmt.bindLong(13, entity.getToIdx());
        stmt.bindLong(14, entity.getSkillId());
 
        String invitedIdx = entity.getInvitedIdx();
        if (invitedIdx != null) {
            stmt.bindString(15, invitedIdx);
        }
 
        String invitedusername = entity.getInvitedusername();
        if (invitedusername != null) {
            stmt.bindString(16, invitedusername);
        }
 
        String unread = entity.getUnread();
        if (unread != null) {
            stmt.bindString(17, unread);
        }
        stmt.bindLong(18, entity.getRoomid());
        stmt.bindLong(19, entity.getServerId());
        stmt.bindLong(20, entity.getSuccess());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset, where _id sits at ordinal 0; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemNotice readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, which lets the same code
        // read rows whose columns start later, as in joined queries; with offset 3, title is read
        // from column 8. Each column index is offset plus the Properties ordinal, and TEXT columns
        // are checked with isNull so that NULL becomes null.
        SystemNotice entity = new SystemNotice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // loginIdx
            cursor.getLong(offset + 2), // idx
            cursor.getLong(offset + 3), // type
            cursor.getLong(offset + 4), // contentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // photo
            cursor.getLong(offset + 8), // jumpType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jumpUrl
            cursor.getLong(offset + 10), // timeRubs
            cursor.getLong(offset + 11), // login
            cursor.getLong(offset + 12), // toIdx
            cursor.getInt(offset + 13), // skillId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // invitedIdx
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // invitedusername
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // unread
            cursor.getInt(offset + 17), // roomid
            cursor.getInt(offset + 18), // serverId
            cursor.getInt(offset + 19) // success
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemNotice entity, int offset) {
        // Fills an existing object in place from the same column layout as the constructing form,
        // so the two readEntity methods must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginIdx(cursor.getLong(offset + 1));
        entity.setIdx(cursor.getLong(offset + 2));
        entity.setType(cursor.getLong(offset + 3));
        entity.setContentType(cursor.getLong(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJumpType(cursor.getLong(offset + 8));
        entity.setJumpUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimeRubs(cursor.getLong(offset + 10));
        entity.setLogin(cursor.getLong(offset + 11));
        entity.setToIdx(cursor.getLong(offset + 12));
        // skillId, roomid, serverId and success are read with getInt to match their int fields;
        // the other integer columns use getLong.
        entity.setSkillId(cursor.getInt(offset + 13));
        entity.setInvitedIdx(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInvitedusername(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnread(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRoomid(cursor.getInt(offset + 17));
        entity.setServerId(cursor.getInt(offset + 18));
        entity.setSuccess(cursor.getInt(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SystemNotice entity, long rowId) {
        // rowId is the value SQLite assigned on insert; storing it gives the entity its key for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SystemNotice entity) {
        // Returns null for a null entity instead of throwing, and also returns null for an entity
        // that has not yet been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SystemNotice entity) {
        // An entity whose id is null counts as having no key, which is its state before insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base class treats SystemNotice entities as updatable.
        return true;
    }
    
}
