package com.tg.live.im.util;

import java.text.ParseException;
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
        if (time == null) return 0;
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time.trim().replace('/', '-')).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
