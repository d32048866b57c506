package com.tg.live.third.codec;

import android.util.Base64;

/**
 * Text codec of the servers for nicknames, real names and JSON pushes: Base64 of the text's bytes.
 */
public class NickEncoder {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return text.getBytes();
        }
    }
}
