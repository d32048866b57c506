/*
 * Answers membership checks against a string set stored in shared preferences. The singleton keeps
 * nothing in memory, so every check rereads the preferences.
 */
package com.tg.live.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tg.live.AppHolder;

import java.util.HashSet;
import java.util.Set;

/** Users whose room chat this user has blocked (kept in the "blacklist" preferences). */
public class BlacklistManager {

    private static final BlacklistManager INSTANCE = new BlacklistManager();

    public static BlacklistManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppHolder.getInstance().getSharedPreferences("blacklist", Context.MODE_PRIVATE);
    }

    public boolean isBlocked(int idx) {
        // Ids are stored as decimal strings, so idx is converted before the lookup. A missing set
        // reads as empty, which gives false.
        Set<String> set = prefs().getStringSet("idx", new HashSet<>());
        return set.contains(String.valueOf(idx));
    }
}
