/*
 * Encrypts text with an RSA public key read from XML. parsePublicKey pulls out the Modulus and
 * Exponent elements with tag, Base64-decodes each into a positive BigInteger and builds the key
 * through KeyFactory. encrypt then takes that key, cuts the UTF-8 bytes into chunks that each fit
 * one padded block, and joins the cipher blocks before one Base64 pass.
 */
package com.tg.live.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key given as .NET {@code <RSAKeyValue>} XML (Base64 Modulus and
 * Exponent). Text is encrypted as UTF-8 in PKCS#1 v1.5 blocks; the result is standard Base64.
 */
public class RsaUtil {

    public static PublicKey parsePublicKey(String xml) {
        try {
            // Signum 1 reads the bytes as unsigned, so a leading byte with its top bit set does
            // not turn the modulus negative.
            BigInteger modulus = new BigInteger(1, Base64.decode(tag(xml, "Modulus"), Base64.DEFAULT));
            BigInteger exponent = new BigInteger(1, Base64.decode(tag(xml, "Exponent"), Base64.DEFAULT));
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad RSA key", e);
        }
    }

    public static String encrypt(String text, PublicKey key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding uses at least 11 bytes of each block. A 1024-bit modulus gives
            // 128 - 11 = 117 bytes of text per chunk, so 250 bytes become chunks of 117, 117 and
            // 16, and 3 x 128 = 384 output bytes.
            int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String tag(String xml, String name) {
        // The lazy group and the \s* around it drop whitespace next to the Base64. [^<] stops the
        // value at the next tag, and only the first matching element is used.
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        if (!m.find()) throw new IllegalArgumentException("no " + name);
        return m.group(1);
    }
}
