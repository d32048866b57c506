package com.tg.live.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper for user.db that keeps the stored rows on a schema change: creating goes through
 * {@link DaoMaster.OpenHelper}, and each subclass says how to migrate in onUpgrade.
 */
public abstract class UpgradingOpenHelper extends DaoMaster.OpenHelper {

    public UpgradingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public abstract void onUpgrade(Database db, int oldVersion, int newVersion);
}
