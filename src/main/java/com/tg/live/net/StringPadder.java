package com.tg.live.net;

import com.tg.live.codec.StringCodec;

import java.util.Random;

public class StringPadder {

    public static String obfuscate(String origin) {
        if (origin == null || "".equals(origin)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(origin);
        try {
            // Index 12 goes first so the insert at 3 cannot shift it: "ABCDEFGHIJKLMN" with q then
            // z drawn becomes "ABCzDEFGHIJKLqMN". A string under 12 characters throws here and
            // comes back unchanged.
            sb.insert(12, randomLetter());
            sb.insert(3, randomLetter());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String deobfuscate(String origin) {
        if (origin == null || "".equals(origin)) {
            return "";
        }
        origin = StringCodec.decode(origin);
        StringBuilder sb = new StringBuilder(origin);
        try {
            sb.insert(12, randomLetter());
            sb.insert(3, randomLetter());
            return sb.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return origin;
    }

    private static String randomLetter() {
        int i=new Random().nextInt(26) + 97;
        return (""+(char)i);
    }
}
