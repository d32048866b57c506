package com.tg.live.manager;

import com.tg.live.util.PrefsUtil;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Which network line the app uses for relay (forwarding) addresses: 0 common, 1 CNC, 2 CMCC. The choice
 * is kept in preferences; checkServerLine tries the room server and moves to the next line when it
 * cannot be reached.
 */
public class ServerLineManager {

    private static final String KEY = "server_line";
    private static ServerLineManager instance;

    private volatile int serverIndex;

    public static synchronized ServerLineManager getInstance() {
        if (instance == null) {
            instance = new ServerLineManager();
        }
        return instance;
    }

    private ServerLineManager() {
    }

    /** Restores the line chosen last time. */
    public void init() {
        serverIndex = Math.max(0, Math.min(2, PrefsUtil.getInt(KEY, 0)));
    }

    /** Checks on a background thread that the room server answers; if not, the next line is used. */
    public void checkServerLine() {
        Thread t = new Thread(() -> {
            if (!reachable()) {
                serverIndex = (serverIndex + 1) % 3;
                PrefsUtil.putInt(KEY, serverIndex);
            }
        }, "server-line");
        t.setDaemon(true);
        t.start();
    }

    public int getServerIndex() {
        return serverIndex;
    }

    private static boolean reachable() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(System.getProperty("server.socket.host", "127.0.0.1"),
                    Integer.getInteger("server.socket.port", 9007)), 3000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
