// Stand-in for the maker's RTMP client module: com.example.deliver.RTMPDeliver. No RTMP library is bundled:
// connect() opens nothing and answers -1, and write() sends nothing and answers -1.
package com.example.deliver;

public class RTMPDeliver {
    /** Push address last handed to the broadcaster ("%s" = stream key). */
    public static String streamUrl;

    /** @return a connection handle, or a negative value when no connection was made. */
    public static int connect(String url) {
        return -1;
    }

    /** @return bytes sent, or a negative value when nothing was sent. */
    public static int write(int handle, boolean video, byte[] data, int len, long timestampMs, int flag) {
        return -1;
    }

    public static void close(int handle) {
    }
}
