package com.tg.live.util;

/**
 * Base URLs of the app's servers. They are settings that point at this machine, never fixed hosts:
 * each is read from a Java system property (-D on the command line, or System.setProperty before
 * the first use) and falls back to the common base.
 * <ul>
 * <li>{@code tg.server} - common base of every server; default {@code http://127.0.0.1:<port>} with
 * the port of {@code server.http.port} (default 8080), the stand-in server's port setting</li>
 * <li>{@code tg.server.api} - API paths (v2_5_x/..., Api/...): {@link #apiUrl}, RxHttp selector a()</li>
 * <li>{@code tg.server.live} - live site (/live/..., /game/...): {@link #buildLiveUrl}, selector b()</li>
 * <li>{@code tg.server.pay} - pay pages (/V/9158H5Pay...): {@link #buildPayUrl}, selector c()</li>
 * <li>{@code tg.server.mobile} - mobile site (/index, /Share, /Rank, /MyPurse ...):
 * {@link #buildMobileUrl}, selector d()</li>
 * <li>{@code tg.server.room} - room site (/room/...): selector e()</li>
 * <li>{@code tg.server.h5}, {@code tg.server.statistics}, {@code tg.server.promotion},
 * {@code tg.server.extension}, {@code tg.server.client} - the other page and report servers</li>
 * </ul>
 * {@link #setBaseUrl} replaces the common base at run time.
 */
public class UrlUtil {

    private static String baseUrl = trim(System.getProperty("tg.server",
            "http://127.0.0.1:" + System.getProperty("server.http.port", "8080")));

    /** Answers the caller's public IP ({ip, addr}). */
    public static String NET_IP_URL = join(baseUrl, "getip");

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = trim(url);
        NET_IP_URL = join(baseUrl, "getip");
    }

    /** Base that the RxHttp domain selector a() ... e() picks. */
    public static String domain(char selector) {
        switch (selector) {
            case 'a': return base("api");
            case 'b': return base("live");
            case 'c': return base("pay");
            case 'd': return base("mobile");
            case 'e': return base("room");
            default: return baseUrl;
        }
    }

    public static String getUrl(String path) {
        return join(baseUrl, path);
    }

    public static String apiUrl(String path) {
        return join(base("api"), path);
    }

    public static String buildLiveUrl(String path) {
        return join(base("live"), path);
    }

    public static String buildPayUrl(String path) {
        return join(base("pay"), path);
    }

    public static String buildMobileUrl(String path) {
        return join(base("mobile"), path);
    }

    public static String buildH5Url(String path) {
        return join(base("h5"), path);
    }

    public static String statisticsUrl(String path) {
        return join(base("statistics"), path);
    }

    public static String promotionUrl(String path) {
        return join(base("promotion"), path);
    }

    public static String extensionUrl(String path) {
        return join(base("extension"), path);
    }

    public static String clientUrl(String path) {
        return join(base("client"), path);
    }

    /** Whether url lies on one of the servers above (same scheme, host and port as one of their bases). */
    public static boolean isOwnUrl(String url) {
        if (url == null) return false;
        if (onServerOf(url, baseUrl)) return true;
        for (String name : new String[]{"api", "live", "pay", "mobile", "room", "h5", "statistics", "promotion", "extension", "client"}) {
            if (onServerOf(url, base(name))) return true;
        }
        return false;
    }

    /** Whether url starts with the base's scheme://host[:port] followed by a path or nothing. */
    private static boolean onServerOf(String url, String base) {
        int slash = base.indexOf('/', base.indexOf("//") + 2);
        String origin = slash < 0 ? base : base.substring(0, slash);
        return (url + "/").startsWith(origin + "/");
    }

    private static String base(String name) {
        String url = System.getProperty("tg.server." + name);
        return url == null || url.isEmpty() ? baseUrl : trim(url);
    }

    private static String join(String base, String path) {
        if (path == null || path.isEmpty()) return base;
        int i = 0;
        while (i < path.length() && path.charAt(i) == '/') i++;
        return base + "/" + path.substring(i);
    }

    private static String trim(String url) {
        String s = url.trim();
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }
}
