package com.tg.live.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads server text: {@link #parse} resolves the HTML character references that names, titles and
 * commands arrive with (&amp;#NNN; &amp;#xHH; &amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos;);
 * {@link #decode} reads Base64-coded UTF-8 (push payloads).
 */
public class CommandParser {

    private static final Pattern REF = Pattern.compile("&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|amp|lt|gt|quot|apos);");

    public static String parse(String text) {
        if (text == null) return "";
        if (text.indexOf('&') < 0) return text;
        Matcher m = REF.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String ref = m.group(1);
            String value;
            if (ref.charAt(0) == '#') {
                boolean hex = ref.length() > 1 && (ref.charAt(1) == 'x' || ref.charAt(1) == 'X');
                int cp = Integer.parseInt(ref.substring(hex ? 2 : 1), hex ? 16 : 10);
                value = Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : m.group();
            } else {
                value = ref.equals("amp") ? "&" : ref.equals("lt") ? "<" : ref.equals("gt") ? ">"
                        : ref.equals("quot") ? "\"" : "'";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Base64 (standard or URL-safe) of UTF-8 text; "" when it is not Base64. */
    public static String decode(String text) {
        if (text == null) return "";
        try {
            String s = text.trim().replace('-', '+').replace('_', '/');
            return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
