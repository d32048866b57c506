package com.tg.live.net.trans;

import com.tg.live.entity.event.EventChangeTransIP;

import org.greenrobot.eventbus.EventBus;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures the connect time to each stream relay ("host:port", as the room info lists them) on
 * a background thread and, when another relay than the one in use answers fastest, asks for a
 * switch to it (EventChangeTransIP with its index).
 */
public class TransIpChecker {

    private final List<String> addresses;
    private volatile int current;
    private Thread worker;

    public TransIpChecker(List<String> addresses) {
        this.addresses = new ArrayList<>(addresses == null ? new ArrayList<>() : addresses);
    }

    public void start() {
        check();
    }

    public void recheck() {
        check();
    }

    private synchronized void check() {
        if (addresses.isEmpty() || (worker != null && worker.isAlive())) return;
        worker = new Thread(this::measure, "TransIpChecker");
        worker.setDaemon(true);
        worker.start();
    }

    private void measure() {
        int best = -1;
        long bestTime = Long.MAX_VALUE;
        for (int i = 0; i < addresses.size(); i++) {
            String a = addresses.get(i);
            int colon = a.lastIndexOf(':');
            if (colon <= 0) continue;
            long begin = System.nanoTime();
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(a.substring(0, colon), Integer.parseInt(a.substring(colon + 1))), 2000);
                long t = System.nanoTime() - begin;
                if (t < bestTime) {
                    bestTime = t;
                    best = i;
                }
            } catch (Exception ignored) {
                // unreachable relay
            }
        }
        if (best >= 0 && best != current) {
            current = best;
            EventBus.getDefault().post(new EventChangeTransIP(best));
        }
    }
}
