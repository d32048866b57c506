package com.tg.live.listener;

/**
 * Told when a file download has finished (FileDownloader).
 */
public interface DownloadListener {
    void onFinish();
}
