/*
 * Hashes the UTF-8 bytes with MD5 and writes each of the 16 bytes as two hex digits, high half
 * first, then upper-cases them.
 */
package com.tg.live.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request values: the MD5 hash of the UTF-8 text, as 32 upper-case hex digits.
 */
public class SignHelper {

    public static String sign(String text) {
        try {
            // String.valueOf turns null into the text "null", so a null value is signed rather
            // than throwing.
            byte[] hash = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
