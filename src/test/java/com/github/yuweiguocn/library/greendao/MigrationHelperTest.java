/*
 * Robolectric test that builds user.db at the schema version just below DaoMaster.SCHEMA_VERSION,
 * using a hand-written SYSTEM_NOTICE table, and inserts one row into it. It then opens the same
 * file through UserDbHelper so that its upgrade path runs. Finally it loads every notice with the
 * generated DAO and checks three things: the single row's content and time survived, and the room
 * id column, which the old table lacked, reads 0.
 */
package com.github.yuweiguocn.library.greendao;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tg.live.im.db.DaoMaster;
import com.tg.live.im.db.UserDbHelper;
import com.tg.live.im.entity.SystemNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Upgrading user.db from an older schema keeps the stored notices (UserDbHelper → MigrationHelper). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationHelperTest {

    @Test
    public void upgradeKeepsRowsAndFillsNewColumns() {
        Context context = RuntimeEnvironment.getApplication();
        // An older user.db: SYSTEM_NOTICE without the ROOMID, SERVER_ID and SUCCESS columns.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "user.db", null, DaoMaster.SCHEMA_VERSION - 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE \"SYSTEM_NOTICE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "\"LOGIN_IDX\" INTEGER NOT NULL,\"IDX\" INTEGER NOT NULL,\"TYPE\" INTEGER NOT NULL,"
                        + "\"CONTENT_TYPE\" INTEGER NOT NULL,\"TITLE\" TEXT,\"CONTENT\" TEXT,\"PHOTO\" TEXT,"
                        + "\"JUMP_TYPE\" INTEGER NOT NULL,\"JUMP_URL\" TEXT,\"TIME_RUBS\" INTEGER NOT NULL,"
                        + "\"LOGIN\" INTEGER NOT NULL,\"TO_IDX\" INTEGER NOT NULL,\"SKILL_ID\" INTEGER NOT NULL,"
                        + "\"INVITED_IDX\" TEXT,\"INVITEDUSERNAME\" TEXT,\"UNREAD\" TEXT)");
            }

            // Left empty because this helper only creates the old table; opening a fresh database
            // calls onCreate, not onUpgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        ContentValues row = new ContentValues();
        // Sets each NOT NULL integer column to 0 first, so insertOrThrow does not fail on a
        // constraint; the puts that follow then override LOGIN_IDX and TIME_RUBS.
        for (String column : new String[]{"LOGIN_IDX", "IDX", "TYPE", "CONTENT_TYPE", "JUMP_TYPE", "TIME_RUBS",
                "LOGIN", "TO_IDX", "SKILL_ID"}) {
            row.put(column, 0);
        }
        row.put("LOGIN_IDX", 4001);
        row.put("TITLE", "old notice");
        row.put("CONTENT", "kept across the upgrade");
        row.put("TIME_RUBS", 1234L);
        old.getWritableDatabase().insertOrThrow("SYSTEM_NOTICE", null, row);
        // Closing releases the old connection before the same file is reopened at the newer
        // version.
        old.close();

        // getWritableDb opens user.db at the current version, which triggers the helper's upgrade
        // from the version below it.
        UserDbHelper helper = new UserDbHelper(context);
        List<SystemNotice> notices = new DaoMaster(helper.getWritableDb()).newSession().getSystemNoticeDao().loadAll();
        helper.close();

        assertEquals(1, notices.size());
        SystemNotice notice = notices.get(0);
        assertEquals("kept across the upgrade", notice.getContent());
        assertEquals(1234L, notice.getTimeRubs());
        // ROOMID did not exist in the old table, so 0 shows that the migrated row was given a zero
        // for it.
        assertEquals(0, notice.getRoomid());
    }
}
