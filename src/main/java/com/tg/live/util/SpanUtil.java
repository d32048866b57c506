/*
 * Builds styled text by laying a color span and an absolute pixel-size span over the same range.
 */
package com.tg.live.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtil {

    /** text with [start, end) in the color ("#RRGGBB") and size (px). */
    public static SpannableString getSpan(String text, int start, int end, String color, int sizePx) {
        SpannableString span = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled, and parseColor throws
        // IllegalArgumentException on a malformed color string.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
