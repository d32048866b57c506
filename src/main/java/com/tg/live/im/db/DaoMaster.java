/*
 * Holds the greenDAO schema for four chat and notice tables and turns an open database into DAO
 * sessions. The constructor registers one DAO class per table, which builds the config map that
 * each newSession call hands to a DaoSession. The static create and drop helpers run the four
 * tables' DDL in a fixed order, and the open helpers call them when Android creates or upgrades
 * the file.
 */
package com.tg.live.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes Android run onUpgrade on
     * devices that hold an older file.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatDetailInfoDao.createTable(db, ifNotExists);
        ChatListInfoDao.createTable(db, ifNotExists);
        ChatTemporaryInfoDao.createTable(db, ifNotExists);
        SystemNoticeDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatDetailInfoDao.dropTable(db, ifExists);
        ChatListInfoDao.dropTable(db, ifExists);
        ChatTemporaryInfoDao.dropTable(db, ifExists);
        SystemNoticeDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs on a database file that has no
            // schema yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table is absent in the old file;
            // oldVersion and newVersion only reach the log.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so both constructors end in
        // the same registration code.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatDetailInfoDao.class);
        registerDaoClass(ChatListInfoDao.class);
        registerDaoClass(ChatTemporaryInfoDao.class);
        registerDaoClass(SystemNoticeDao.class);
    }
    
    public com.tg.live.im.db.DaoSession newSession() {
        // Each call returns a new session with its own entity cache; the default scope keeps one
        // in-memory object per row key.
        return new com.tg.live.im.db.DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public com.tg.live.im.db.DaoSession newSession(IdentityScopeType type) {
        return new com.tg.live.im.db.DaoSession(db, type, daoConfigMap);
    }
    
}
