/*
 * Checks that ChatDao reads the day_task row of the current user only, returning count and date as
 * strings, and that clearDayTask removes that row.
 */
package com.tg.live.chatdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tg.live.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatDaoDayTaskTest {

    @Test
    public void dayTaskIsKeptPerUserAndReset() {
        AppHolder app = AppHolder.getInstance();
        app.userInfo.setIdx(2001);
        // The day task row as chat_room.db keeps it (nothing in the app writes it yet).
        SQLiteDatabase db = new ChatDbHelper(app).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", 2001);
        values.put("count", 3);
        values.put("date", "2026-12-16");
        db.insert("day_task", null, values);
        db.close();

        ChatDao dao = new ChatDao(app);
        Map<String, String> task = dao.getDayTask();
        // Values come back as strings under day_count and day_date, not under the column names.
        assertEquals("3", task.get("day_count"));
        assertEquals("2026-12-16", task.get("day_date"));

        app.userInfo.setIdx(2002);
        // User 2002 has no row, so the map is empty, not null.
        assertTrue(dao.getDayTask().isEmpty());

        app.userInfo.setIdx(2001);
        // The user is set back to 2001 first, so it is that user's row that is cleared and then
        // found gone.
        dao.clearDayTask();
        assertTrue(dao.getDayTask().isEmpty());
    }
}
