// Stand-in for the maker's push-statistics module: com.example.stats.StatsUploader. The statistics collector it
// uploads to is not known here, so nothing is sent: start() only logs the report as not sent.
package com.example.stats;

import android.util.Log;

public class StatsUploader {
    private final String json;

    public StatsUploader(String json, int type, String tsIp, boolean delayUnmeasured) {
        this.json = json;
    }

    public void start() {
        Log.d("statsInfo", "no statistics collector, report not sent: " + json);
    }
}
