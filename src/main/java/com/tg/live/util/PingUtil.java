/*
 * Runs ping as a child process inside an RxJava callable, so nothing starts until subscription,
 * and the work runs on the io scheduler.
 */
package com.tg.live.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pings a host with the system ping tool (4 packets) off the main thread; emits the tool's output.
 */
public class PingUtil {

    public static Observable<String> ping(String host) {
        return Observable.fromCallable(() -> {
            // Rejects spaces and any character outside that set before a process is started.
            if (!host.matches("[A-Za-z0-9.:\\-]+")) throw new IllegalArgumentException("bad host " + host);
            // Sends four packets and caps the run at ten seconds, with stderr merged into the
            // output that is read.
            Process process = new ProcessBuilder("ping", "-c", "4", "-w", "10", host).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) out.append(line).append('\n');
            }
            // A nonzero exit that still produced output emits that output; only a silent failure
            // becomes an error.
            if (process.waitFor() != 0 && out.length() == 0) throw new IOException("ping failed: " + host);
            return out.toString().trim();
        }).subscribeOn(Schedulers.io());
    }
}
