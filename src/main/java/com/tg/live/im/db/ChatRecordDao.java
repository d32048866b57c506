/*
 * Holds the greenDAO mapping shared by the two ChatDetailInfo tables, so each subclass supplies
 * only its table name, its Properties and entity creation. The static createTable and dropTable
 * take the table name as a parameter, and subclasses pass their own TABLENAME. bindValues and
 * readEntity(Cursor, T, int) handle the 24 columns by position: 1-based when binding and
 * offset-based when reading. Changing a column here changes both tables, and both Properties lists
 * must be kept in step with it.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ChatDetailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Shared table layout of CHAT_DETAIL_INFO and CHAT_TEMPORARY_INFO: both hold ChatDetailInfo
 * columns in the order of the Properties of {@link ChatDetailInfoDao} and
 * {@link ChatTemporaryInfoDao}. type and time are not stored.
 */
abstract class ChatRecordDao<T extends ChatDetailInfo> extends AbstractDao<T, Long> {

    ChatRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The table name is spliced into the SQL between quotes, so callers pass a plain name such as
     * their TABLENAME constant.
     */
    static void createTable(Database db, boolean ifNotExists, String table) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns of String properties allow NULL, and every numeric column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CONTENT_TYPE\" INTEGER NOT NULL ," +
                "\"FROM_IDX\" INTEGER NOT NULL ,\"FROM_NICKNAME\" TEXT,\"FROM_PHOTO\" TEXT," +
                "\"FROM_LEVEL\" INTEGER NOT NULL ,\"FROM_GRADE_LEVEL\" INTEGER NOT NULL ," +
                "\"FROM_STAR\" INTEGER NOT NULL ,\"FROM_SEX\" INTEGER NOT NULL ," +
                "\"TO_IDX\" INTEGER NOT NULL ,\"TO_NICKNAME\" TEXT,\"TO_PHOTO\" TEXT," +
                "\"TO_LEVEL\" INTEGER NOT NULL ,\"TO_GRADE_LEVEL\" INTEGER NOT NULL ," +
                "\"TO_STAR\" INTEGER NOT NULL ,\"TO_SEX\" INTEGER NOT NULL ,\"CONTENT\" TEXT," +
                "\"READ\" INTEGER NOT NULL ,\"TIME_RUBS\" INTEGER NOT NULL ,\"TAB_TIME\" INTEGER NOT NULL ," +
                "\"AUDIO_LEN\" INTEGER NOT NULL ,\"GIFT_IDX\" INTEGER NOT NULL ," +
                "\"GIFT_NUM\" INTEGER NOT NULL ,\"GIFT_COIN\" INTEGER NOT NULL );");
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T e) {
        // Bindings are cleared first because greenDAO reuses statements. The id is then left as
        // SQL NULL when unset, so AUTOINCREMENT assigns it.
        stmt.clearBindings();
        if (e.getId() != null) {
            stmt.bindLong(1, e.getId());
        }
        // Each bind index is one above the Properties ordinal. For example, FROM_IDX is ordinal 2
        // and binds at 3.
        stmt.bindLong(2, e.getContentType());
        stmt.bindLong(3, e.getFromIdx());
        stmt.bindString(4, e.getFromNickname());
        stmt.bindString(5, e.getFromPhoto());
        stmt.bindLong(6, e.getFromLevel());
        stmt.bindLong(7, e.getFromGradeLevel());
        stmt.bindLong(8, e.getFromStar());
        stmt.bindLong(9, e.getFromSex());
        stmt.bindLong(10, e.getToIdx());
        stmt.bindString(11, e.getToNickname());
        stmt.bindString(12, e.getToPhoto());
        stmt.bindLong(13, e.getToLevel());
        stmt.bindLong(14, e.getToGradeLevel());
        stmt.bindLong(15, e.getToStar());
        stmt.bindLong(16, e.getToSex());
        stmt.bindString(17, e.getContent());
        stmt.bindLong(18, e.getRead());
        stmt.bindLong(19, e.getTimeRubs());
        stmt.bindLong(20, e.getTabTime());
        stmt.bindLong(21, e.getAudioLen());
        stmt.bindLong(22, e.getGiftIdx());
        stmt.bindLong(23, e.getGiftNum());
        stmt.bindLong(24, e.getGiftCoin());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T e) {
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Fills an entity the caller has created; the subclasses' readEntity(Cursor, int) creates its
     * own type and then calls this. Text columns turn SQL NULL into null.
     */
    @Override
    public void readEntity(Cursor c, T e, int offset) {
        e.setId(readKey(c, offset));
        // Offset + n reads the column at Properties ordinal n.
        e.setContentType(c.getLong(offset + 1));
        e.setFromIdx(c.getLong(offset + 2));
        e.setFromNickname(c.isNull(offset + 3) ? null : c.getString(offset + 3));
        e.setFromPhoto(c.isNull(offset + 4) ? null : c.getString(offset + 4));
        e.setFromLevel(c.getLong(offset + 5));
        e.setFromGradeLevel(c.getLong(offset + 6));
        e.setFromStar(c.getLong(offset + 7));
        e.setFromSex(c.getLong(offset + 8));
        e.setToIdx(c.getLong(offset + 9));
        e.setToNickname(c.isNull(offset + 10) ? null : c.getString(offset + 10));
        e.setToPhoto(c.isNull(offset + 11) ? null : c.getString(offset + 11));
        e.setToLevel(c.getLong(offset + 12));
        e.setToGradeLevel(c.getLong(offset + 13));
        e.setToStar(c.getLong(offset + 14));
        e.setToSex(c.getLong(offset + 15));
        e.setContent(c.isNull(offset + 16) ? null : c.getString(offset + 16));
        e.setRead(c.getLong(offset + 17));
        e.setTimeRubs(c.getLong(offset + 18));
        e.setTabTime(c.getLong(offset + 19));
        e.setAudioLen(c.getLong(offset + 20));
        // The three gift columns are int properties, so they are read with getInt; every other
        // number uses getLong.
        e.setGiftIdx(c.getInt(offset + 21));
        e.setGiftNum(c.getInt(offset + 22));
        e.setGiftCoin(c.getInt(offset + 23));
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // The new SQLite row id equals the INTEGER PRIMARY KEY value, so it becomes the entity's
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        // A null entity throws here, while getKey returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of both tables may be updated by key.
        return true;
    }
}
