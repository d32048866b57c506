package com.example.broadcast;

import com.example.deliver.RTMPDeliver;

/**
 * Sends the encoded audio and video packets to the push address through RTMPDeliver. The
 * connection is opened on its own thread; a failed connection is reported to the status listener.
 * Packets that could not be sent count as lost.
 */
public class StreamSender {
    /** Status passed to the listener when the push address cannot be reached. */
    public static final int STATUS_CONNECT_FAILED = -1;

    private LivePusher.StatusListener listener;
    private volatile boolean started;
    private volatile int handle = -1;

    private long packets, lostPackets, frames, lostFrames;

    public void setStatusListener(LivePusher.StatusListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start(final String url) {
        if (started) {
            return;
        }
        started = true;
        new Thread(() -> {
            int h = RTMPDeliver.connect(url);
            synchronized (StreamSender.this) {
                if (!started) {
                    if (h >= 0) {
                        RTMPDeliver.close(h);
                    }
                    return;
                }
                handle = h;
                if (h < 0) {
                    started = false;
                }
            }
            LivePusher.StatusListener l = listener;
            if (l != null) {
                if (h < 0) {
                    l.onStatus(STATUS_CONNECT_FAILED);
                } else {
                    l.onEvent(LivePusher.STATUS_START);
                }
            }
        }, "StreamSender").start();
    }

    public synchronized void stop() {
        boolean wasStarted = started;
        started = false;
        if (handle >= 0) {
            RTMPDeliver.close(handle);
            handle = -1;
        }
        if (wasStarted && listener != null) {
            listener.onEvent(LivePusher.STATUS_STOP);
        }
    }

    public synchronized void sendVideo(byte[] data, int len, long timestampMs, int flag) {
        boolean sent = send(true, data, len, timestampMs, flag);
        frames++;
        if (!sent) {
            lostFrames++;
        }
    }

    public synchronized void sendAudio(byte[] data, int len, long timestampMs) {
        send(false, data, len, timestampMs, 0);
    }

    private boolean send(boolean video, byte[] data, int len, long timestampMs, int flag) {
        packets++;
        boolean sent = handle >= 0 && RTMPDeliver.write(handle, video, data, len, timestampMs, flag) >= 0;
        if (!sent) {
            lostPackets++;
        }
        return sent;
    }

    /** Share of packets not sent since the last reset. */
    public synchronized float getPacketLossRate() {
        return packets == 0 ? 0f : (float) lostPackets / packets;
    }

    /** Share of video frames not sent since the last reset. */
    public synchronized float getFrameLossRate() {
        return frames == 0 ? 0f : (float) lostFrames / frames;
    }

    public synchronized void resetRecentRates() {
        packets = lostPackets = frames = lostFrames = 0;
    }
}
