package com.tg.live.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.widget.TextView;

import com.tg.live.crypto.SignHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text helpers: file names, number and phone display, chat text clean-up.
 */
public class ImageNameUtil {

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Chat text as shown: control and zero-width characters removed, trimmed ("" for null). */
    public static String convert(String content) {
        if (content == null) return "";
        return content.replaceAll("[\\p{Cntrl}&&[^\\n]]|[\\u200B-\\u200F\\u2060\\uFEFF]", "").trim();
    }

    /** A stable local file name for a URL: prefix + "_" + MD5 of the URL + suffix. */
    public static String buildFileName(String url, String prefix, String suffix) {
        return prefix + "_" + SignHelper.sign(String.valueOf(url)).toLowerCase() + suffix;
    }

    /** Counts for display: below 10 000 as they are, then in 万 and 亿 with up to one decimal. */
    public static String formatCount(Context context, long count) {
        if (Math.abs(count) < 10000) return String.valueOf(count);
        boolean yi = Math.abs(count) >= 100000000L;
        BigDecimal v = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(yi ? 100000000L : 10000L), 1, RoundingMode.DOWN);
        return v.stripTrailingZeros().toPlainString() + (yi ? "亿" : "万");
    }

    /** "13812345678" → "138****5678"; other lengths unchanged. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Passwords take printable ASCII only (letters, digits, symbols). */
    public static boolean isInvalidPassword(String password) {
        return password == null || !password.matches("[\\x21-\\x7E]+");
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?[0-9]+");
    }

    /** Sets text at sizeSp: characters [start, end) in color, the rest in otherColor. */
    public static void setColorSpan(TextView view, String text, int start, int end, int color, int sizeSp, int otherColor) {
        SpannableString span = new SpannableString(text);
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        span.setSpan(new ForegroundColorSpan(otherColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
