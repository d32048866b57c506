package com.tg.live.im.db;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class UserDbHelper extends UpgradingOpenHelper {

    public UserDbHelper(Context context) {
        super(context, "user.db", null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        MigrationHelper.DEBUG = true;
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, ChatDetailInfoDao.class, ChatListInfoDao.class, SystemNoticeDao.class, ChatTemporaryInfoDao.class);
    }
}
