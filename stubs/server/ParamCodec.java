// Stands in for the servers' reading of the app's encoded "param" query (net.StringPadder.deobfuscate): drops the
// two padding letters and undoes the text encoding, giving the key/value pairs.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class ParamCodec {

    static Map<String, String> decode(String param) {
        if (param == null || param.length() < 14) return null;
        StringBuilder sb = new StringBuilder(param);
        sb.deleteCharAt(3);
        sb.deleteCharAt(12);
        String query = sb.toString();
        Map<String, String> out = new LinkedHashMap<>();
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return out;
    }
}
