package com.tg.live.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static String fmt(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String format(Date date) {
        return fmt("yyyy-MM-dd HH:mm:ss", date);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return date == null ? "" : fmt("yyyy-MM-dd", date);
    }

    /** The current time of day, "HH:mm". */
    public static String getCurrentTime() {
        return fmt("HH:mm", new Date());
    }

    /** Today as the number yyyyMMdd. */
    public static long currentDateValue() {
        return Long.parseLong(fmt("yyyyMMdd", new Date()));
    }

    /** Parses text with the pattern; null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether a stored day (epoch ms, or a date such as yyyy-MM-dd / yyyyMMdd) is today. */
    public static boolean isToday(String day) throws ParseException {
        String digits = day.replaceAll("[^0-9]", "");
        if (digits.length() > 8 && digits.equals(day.trim())) {
            return fmt("yyyyMMdd", new Date(Long.parseLong(digits))).equals(fmt("yyyyMMdd", new Date()));
        }
        Date d = parseDate(day.trim().replace('/', '-'), day.indexOf('-') > 0 || day.indexOf('/') > 0 ? "yyyy-MM-dd" : "yyyyMMdd");
        if (d == null) throw new ParseException(day, 0);
        return fmt("yyyyMMdd", d).equals(fmt("yyyyMMdd", new Date()));
    }

    /** Chat list time: "HH:mm" today, "昨天" yesterday, "MM-dd" this year, else "yyyy-MM-dd". */
    public static String formatTime(Context context, long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Date date = new Date(time);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) return "昨天";
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) return fmt("yyyy-MM-dd", date);
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return fmt("HH:mm", date);
        if (days == 1) return "昨天";
        return fmt("MM-dd", date);
    }
}
