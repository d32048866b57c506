package com.tg.live.manager;

import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves video stream hosts ahead of time, off the main thread, so the system DNS cache holds
 * them when playback starts. Each host is looked up once.
 */
public class HostResolver {

    private static final HostResolver INSTANCE = new HostResolver();
    private final Set<String> resolved = ConcurrentHashMap.newKeySet();

    public static HostResolver getInstance() {
        return INSTANCE;
    }

    public void resolveHost(String host) {
        if (host == null || host.isEmpty() || !resolved.add(host)) return;
        new Thread(() -> {
            try {
                InetAddress.getAllByName(host);
            } catch (Exception e) {
                resolved.remove(host);
            }
        }, "HostResolver").start();
    }
}
