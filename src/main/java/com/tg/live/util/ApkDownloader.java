/*
 * Queues the URL with DownloadManager into the app's external Downloads folder, and registers a
 * receiver for completed downloads before queuing. When the broadcast carries this download's id,
 * the receiver unregisters itself and starts an install intent for the downloaded file. downloadId
 * is shared between download and the receiver; it is read when the broadcast arrives, so it
 * already holds the id that enqueue returned.
 */
package com.tg.live.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads an APK with the system download manager (progress in the notification bar) and
 * opens the installer when it is complete.
 */
public class ApkDownloader {

    /**
     * -1 until enqueue returns; a later download call overwrites it.
     */
    private long downloadId = -1;

    public void download(Activity activity, String url, String title, String fileName) {
        // Only URLs starting with "http", which includes "https", are downloaded; anything else
        // returns silently.
        if (url == null || !url.startsWith("http")) return;
        // Uses the application context, so the receiver is not bound to the activity's lifetime.
        Context app = activity.getApplicationContext();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, fileName);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The fallback -2 differs from the initial -1, so a broadcast without an id never
                // matches.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) != downloadId) return;
                // Unregisters on the first matching broadcast, so each download opens the
                // installer once.
                context.unregisterReceiver(this);
                Uri apk = dm.getUriForDownloadedFile(downloadId);
                // A null URI returns without opening the installer.
                if (apk == null) return;
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(apk, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Started from a non-activity context, which is why NEW_TASK is set; the read
                // grant lets the installer open the file's URI.
                context.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The id is stored after the receiver is registered; the receiver compares it only when a
        // broadcast arrives.
        downloadId = dm.enqueue(request);
    }
}
