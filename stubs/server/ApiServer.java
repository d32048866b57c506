// Stands in for the app's HTTP API servers (config, gifts, emoji, follows, sign-in, user info, version, statistics,
// images): every path answers GET query and POST form alike and works on the one in-memory Store.
// Standalone: mvn -q compile exec:java -Dexec.mainClass=server.ApiServer -Dserver.http.port=8080 -Dserver.socket.port=9007
// (or java -cp <classes>:<gson.jar> server.ApiServer [httpPort [socketPort]]); data from stubs/server/seed.json
// (-Dserver.seed=<file>); inside a test: ApiServer.start(0) returns the bound port.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {

    /** Code of a successful answer in the common envelope {code, msg, data}. */
    public static final String OK = "A00006";

    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        int http = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.http.port", "8080"));
        int port = start(http);
        System.out.println("HTTP API on http://127.0.0.1:" + port + "/");
        int socket = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("server.socket.port", "9007"));
        try {
            // the room socket service (RoomServer), when it is built in
            Object p = Class.forName("server.RoomServer").getMethod("start", int.class).invoke(null, socket);
            System.out.println("Room service on 127.0.0.1:" + p);
        } catch (ClassNotFoundException e) {
            System.out.println("no room service in this build");
        }
        Thread.currentThread().join(); // serve until the process is stopped
    }

    /** Starts the HTTP API on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        int bound = server.getAddress().getPort();
        Store.get().baseUrl = "http://127.0.0.1:" + bound;
        return bound;
    }

    /** The bound port while running, else -1. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- request plumbing ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = ex.getRequestBody().readAllBytes();
                if (type == null || type.contains("x-www-form-urlencoded")) {
                    parse(new String(body, StandardCharsets.UTF_8), p);
                } else if (type.startsWith("multipart/form-data")) {
                    multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
                }
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/", "").toLowerCase();
            Object answer = route(path, p, ex);
            if (answer == null) {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Api.Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Api.Html) answer).text.getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", (byte[]) answer);
            } else {
                Object out = answer instanceof JsonElement ? absolute((JsonElement) answer) : answer;
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8").replaceAll("^\\?+", "");
            if (k.isEmpty()) continue; // some calls send parameters with empty names
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Reads a multipart form: fields into p; each file is kept in the store's uploads, its field = the file's path. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        Store store = Store.get();
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)); // drops the closing CRLF
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part);
            if (file.find() && file.start() < head) {
                synchronized (store) {
                    String path = "img/up/" + (store.uploads.size() + 1) + (file.group(1) == null ? "" : file.group(1).toLowerCase());
                    store.uploads.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
                    p.put(name.group(1), "/" + path);
                }
            } else {
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Makes image and file paths in an answer absolute URLs of this server. */
    private static JsonElement absolute(JsonElement e) {
        Store store = Store.get();
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), absolute(x.getValue()));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/files/")) return new JsonPrimitive(store.url(s));
        }
        return e;
    }

    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(OK, "成功", data);
    }

    static JsonObject fail(String code, String msg) {
        return envelope(code, msg, null);
    }

    static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    // ---- the API ----

    private static Object route(String path, Map<String, String> p, HttpExchange ex) throws IOException {
        Store store = Store.get();
        if (store.uploads.containsKey(path)) return store.uploads.get(path);
        if (path.startsWith("img/")) return placeholder(path);
        if (path.startsWith("files/")) {
            JsonElement f = store.files.get(path.substring(6));
            return f == null ? null : f.getAsString().getBytes(StandardCharsets.UTF_8);
        }
        if (Api.isStatistics(path) || path.isEmpty() && !p.isEmpty()) { // the promotion server answers at its root
            store.record(path, p);
            return "1";
        }
        Object answer = Api.route(store, path, p);
        if (answer != null) return answer;
        if (path.equals("ip") || path.equals("getip")) {
            JsonObject o = new JsonObject();
            o.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
            o.addProperty("addr", "本机");
            return o;
        }
        return null;
    }

    /** A plain grey PNG standing for missing art. */
    private static byte[] placeholder(String path) throws IOException {
        int size = 64;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int c = 0xC0C0C0 ^ (path.hashCode() & 0x3F3F3F);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
    }

    static JsonArray ints(List<Integer> list) {
        JsonArray a = new JsonArray();
        for (Integer i : list) a.add(i);
        return a;
    }
}
