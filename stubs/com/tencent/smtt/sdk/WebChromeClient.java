// Stand-in for Tencent X5 (TBS) SDK: com.tencent.smtt.sdk.WebChromeClient; WebView hands the system client's calls on to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** File chooser of the page's file inputs; by default no file is chosen. */
    public void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}
