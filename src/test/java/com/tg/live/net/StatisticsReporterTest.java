/*
 * Sends three kinds of statistics as user 10010 and reads each back from the store by endpoint
 * name: a billing click, an extension event and the install report. The install report is checked
 * twice. The first must store a record and set "isFirst" to "false" in the "statistics_install"
 * prefs. The second must add no record.
 */
package com.tg.live.net;

import android.content.Context;

import com.tg.live.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    @Test
    public void statisticsReachTheServer() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10010);
        AppHolder app = AppHolder.getInstance();

        StatisticsReporter.reportBilling(7, 2);
        // Reports go out asynchronously, so the store is polled until the record appears.
        TestServer.await("billing record", () -> store.records("statisticstbilling").size() == 1);
        Map<String, String> billing = store.records("statisticstbilling").get(0);
        assertEquals("10010", billing.get("clickuseridx"));
        assertEquals("7", billing.get("billingidx"));
        assertEquals("2", billing.get("billingtype"));

        StatisticsReporter.reportExtension(app, 10010, 4, 0, 0);
        TestServer.await("extension record", () -> store.records("extension.aspx").size() == 1);
        assertEquals("4", store.records("extension.aspx").get(0).get("dotype"));

        // the install is reported once: a recorded install is kept in the prefs
        StatisticsReporter.reportInstall(app);
        TestServer.await("install record", () -> store.records("mobile_install").size() == 1);
        TestServer.await("install kept", () -> "false".equals(
                app.getSharedPreferences("statistics_install", Context.MODE_PRIVATE).getString("isFirst", null)));
        StatisticsReporter.reportInstall(app);
        // Nothing is sent on the second install, so there is no event to wait for; a fixed 200 ms
        // gives any stray request time to land before counting.
        Thread.sleep(200);
        List<Map<String, String>> installs = store.records("mobile_install");
        assertEquals(1, installs.size());
    }
}
