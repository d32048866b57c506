package com.tg.live.im.util;

import com.tg.live.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the message store: "yyyy-MM-dd HH:mm:ss" texts as epoch milliseconds.
 */
public class TimeFormatter {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Parses "yyyy-MM-dd HH:mm:ss" ("/" also accepted as date separator); 0 when unreadable. */
    public static long format(String time) {
        Date date = time == null ? null : TimeUtil.parseDate(time.trim().replace('/', '-'), PATTERN);
        return date == null ? 0 : date.getTime();
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
