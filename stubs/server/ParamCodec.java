// Stands in for the servers' reading of the app's encoded "param" query (net.StringPadder.deobfuscate): drops the
// two padding letters (the text encoding is plain percent-decoding, already undone), giving the key/value pairs.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

class ParamCodec {

    static Map<String, String> decode(String param) {
        String query = unpad(param);
        if (query == null) return null;
        Map<String, String> out = new LinkedHashMap<>();
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return out;
    }

    /** Drops the letters that StringPadder inserted at 12 and then at 3. */
    static String unpad(String s) {
        if (s == null || s.length() < 14) return null;
        return new StringBuilder(s).deleteCharAt(3).deleteCharAt(12).toString();
    }

    /** Whether a padded password field is the signed (MD5, upper-case hex) password. */
    static boolean passwordMatches(String padded, String password) {
        return signMatches(unpad(padded), password);
    }

    /** Whether sign is the signed (MD5, upper-case hex) password. */
    static boolean signMatches(String sign, String password) {
        if (sign == null || password == null) return false;
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02X", b));
            return hex.toString().equals(sign);
        } catch (Exception e) {
            return false;
        }
    }
}
