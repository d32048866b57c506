// Stand-in for RxHttp's generated request class rxhttp.wrapper.param.RxHttp, under the name the code
// calls it (b.a.d.r): a static factory per request kind, domain selectors a()…e() that pick one of the
// base URLs that UrlUtil holds, a(key, value) parameters, and parsers that make the real HTTP request
// (HttpURLConnection, on the IO scheduler) and turn the JSON body into the caller's type with Gson.
package b.a.d;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tg.live.entity.PageList;
import com.tg.live.net.converter.GsonConverter;
import com.tg.live.util.UrlUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class r {

    /** Success code of the {code, msg, data} envelope. */
    private static final String OK_CODE = "A00006";
    private static final Gson GSON = new Gson();
    private static final int TIMEOUT_MS = 15000;

    private static final int GET = 0, POST_FORM = 1, POST_MULTIPART = 2;

    private final String url;
    private final int method;
    /** Base URL chosen by a domain selector; null = the default base URL. */
    private String domain;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    private r(String url, int method) {
        this.url = url;
        this.method = method;
    }

    /** GET; parameters go into the query string. */
    public static r a(String url) {
        return new r(url, GET);
    }

    /** POST form that may carry files (multipart when one is added). */
    public static r b(String url) {
        return new r(url, POST_MULTIPART);
    }

    /** POST form (url-encoded). */
    public static r d(String url) {
        return new r(url, POST_FORM);
    }

    /** POST form (url-encoded). */
    public static r e(String url) {
        return new r(url, POST_FORM);
    }

    // Domain selectors (api, live, pay, mobile, room base URL): used when the URL is relative.

    public r a() {
        return domain(UrlUtil.domain('a'));
    }

    public r b() {
        return domain(UrlUtil.domain('b'));
    }

    public r c() {
        return domain(UrlUtil.domain('c'));
    }

    public r d() {
        return domain(UrlUtil.domain('d'));
    }

    public r e() {
        return domain(UrlUtil.domain('e'));
    }

    private r domain(String base) {
        if (domain == null) {
            domain = base;
        }
        return this;
    }

    /** Adds a parameter; a File value is sent as a file part. */
    public r a(String key, Object value) {
        keys.add(key);
        values.add(value);
        return this;
    }

    /** The whole body as T. */
    public <T> Observable<T> a(Class<T> type) {
        return observe(body -> parse(body, type));
    }

    /** The envelope's data, a JSON array, as a list of T. */
    public <T> Observable<List<T>> b(Class<T> type) {
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        return observe(body -> parse(data(body), listType));
    }

    /** The envelope's data, a page {list, totalPage}, as a PageList of T. */
    public <T> Observable<PageList<T>> c(Class<T> type) {
        Type pageType = TypeToken.getParameterized(PageList.class, type).getType();
        return observe(body -> parse(data(body), pageType));
    }

    /** The envelope's data as T. */
    public <T> Observable<T> d(Class<T> type) {
        return observe(body -> {
            JsonElement data = data(body);
            if (data.isJsonNull() && type == String.class) {
                data = GSON.toJsonTree("");
            }
            return parse(data, type);
        });
    }

    /** The body as a String. */
    public Observable<String> f() {
        return observe(body -> body);
    }

    /** Makes the request on the calling thread and converts the body. */
    public <T> T a(GsonConverter<T> converter) throws IOException {
        return converter.convert(execute());
    }

    private interface BodyParser<T> {
        T parse(String body) throws Exception;
    }

    private <T> Observable<T> observe(BodyParser<T> parser) {
        return Observable.fromCallable(() -> parser.parse(execute())).subscribeOn(Schedulers.io());
    }

    private static <T> T parse(String body, Type type) throws IOException {
        if (type == String.class) {
            @SuppressWarnings("unchecked") T s = (T) body;
            return s;
        }
        T value = GSON.fromJson(body, type);
        if (value == null) {
            throw new IOException("empty response");
        }
        return value;
    }

    private static <T> T parse(JsonElement data, Type type) throws IOException {
        if (type == String.class && !data.isJsonNull()) {
            @SuppressWarnings("unchecked") T s = (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
            return s;
        }
        if (data.isJsonNull()) {
            throw new IOException("data is null");
        }
        return GSON.fromJson(data, type);
    }

    /** Unwraps {code, msg, data}; a code other than success fails with msg. */
    private static JsonElement data(String body) throws IOException {
        JsonElement root = JsonParser.parseString(body);
        if (!root.isJsonObject()) {
            throw new IOException("not a response envelope");
        }
        JsonObject o = root.getAsJsonObject();
        JsonElement code = o.get("code");
        if (code != null && !code.isJsonNull() && !OK_CODE.equals(code.getAsString())) {
            JsonElement msg = o.get("msg");
            throw new com.tg.live.net.exception.NetworkException(code.getAsString(), msg == null || msg.isJsonNull() ? "code " + code.getAsString() : msg.getAsString());
        }
        JsonElement data = o.get("data");
        return data == null ? com.google.gson.JsonNull.INSTANCE : data;
    }

    private String fullUrl() throws IOException {
        String base = domain != null ? domain : UrlUtil.getBaseUrl();
        String path = url;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Only this machine is called: a fixed server that the code names gets the same path on the base URL.
            URL u = new URL(url);
            String host = u.getHost();
            if (host.equals("localhost") || host.startsWith("127.") || host.equals(new URL(base).getHost())) {
                return url;
            }
            path = u.getFile();
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    private String formBody() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(values.get(i)), "UTF-8"));
        }
        return sb.toString();
    }

    private boolean hasFile() {
        for (Object v : values) {
            if (v instanceof File) {
                return true;
            }
        }
        return false;
    }

    /** Sends the request and returns the body; a non-2xx status fails. */
    private String execute() throws IOException {
        String target = fullUrl();
        String form = formBody();
        if (method == GET && !form.isEmpty()) {
            char last = target.charAt(target.length() - 1);
            target += target.indexOf('?') < 0 ? "?" + form : (last == '?' || last == '&' ? form : "&" + form);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (method == GET) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (method == POST_MULTIPART && hasFile()) {
                    writeMultipart(conn);
                } else {
                    byte[] bytes = form.getBytes(StandardCharsets.UTF_8);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(bytes);
                    }
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + target);
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = "----rxhttp" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            for (int i = 0; i < keys.size(); i++) {
                Object v = values.get(i);
                out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
                if (v instanceof File) {
                    File f = (File) v;
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    out.write(("Content-Disposition: form-data; name=\"" + keys.get(i) + "\"; filename=\""
                            + f.getName() + "\"\r\nContent-Type: "
                            + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(f)) {
                        out.write(in.readAllBytes());
                    }
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + keys.get(i) + "\"\r\n\r\n" + v)
                            .getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
