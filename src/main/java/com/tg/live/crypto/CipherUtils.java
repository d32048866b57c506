package com.tg.live.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's reversible cipher, keyed by whatever key the caller passes.
 * <p>
 * Format (the stand-in server decrypts the same way): AES/CBC/PKCS5Padding, the AES key is the
 * first 16 bytes of SHA-256(key bytes), a random 16-byte IV precedes the cipher text. The text
 * forms are UTF-8 text and URL-safe Base64 (no line breaks, with padding) of IV + cipher text;
 * {@link #encrypt(String)}/{@link #decrypt(String)} use the key {@link #DEFAULT_KEY}.
 */
public class CipherUtils {

    public static final String DEFAULT_KEY = "com.tg.live";
    private static final int TEXT_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    /** IV followed by the cipher text of data. */
    public static byte[] encrypt(byte[] key, byte[] data) {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] body = run(Cipher.ENCRYPT_MODE, key, iv, data, 0);
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    /** Encrypts text with the given key; URL-safe Base64. */
    public static String encrypt(String key, String text) {
        byte[] data = encrypt(key.getBytes(StandardCharsets.UTF_8), text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, TEXT_FLAGS);
    }

    public static String encrypt(String text) {
        return encrypt(DEFAULT_KEY, text);
    }

    /** Text encrypted by {@link #encrypt(String)}; null when it is not such a text. */
    public static String decrypt(String text) {
        if (text == null) return null;
        try {
            byte[] data = Base64.decode(text, TEXT_FLAGS);
            if (data.length < 32) return null;
            byte[] plain = run(Cipher.DECRYPT_MODE, DEFAULT_KEY.getBytes(StandardCharsets.UTF_8),
                    Arrays.copyOf(data, 16), data, 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] run(int mode, byte[] key, byte[] iv, byte[] data, int offset) {
        try {
            byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, offset, data.length - offset);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
