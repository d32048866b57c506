/*
 * Null-tolerant emptiness checks for collections and text, where null counts as empty.
 */
package com.tg.live.util;

import android.text.TextUtils;

import java.util.Collection;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** Not null and not only whitespace. */
    public static boolean isNotBlank(CharSequence text) {
        // Trims only for the test: a string of spaces gives false, " a " gives true.
        return text != null && text.toString().trim().length() > 0;
    }
}
