// Stand-in for Tencent X5 (TBS) SDK: com.tencent.smtt.sdk.DownloadListener.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
