package com.tg.live.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @Test
    public void baseUrlsComeFromSettings() {
        String saved = UrlUtil.getBaseUrl();
        try {
            UrlUtil.setBaseUrl("http://127.0.0.1:1234/");
            assertEquals("http://127.0.0.1:1234/v2_5_7/sign/sign_get.aspx", UrlUtil.apiUrl("v2_5_7/sign/sign_get.aspx"));
            assertEquals("http://127.0.0.1:1234/getip", UrlUtil.NET_IP_URL);
            assertEquals("http://127.0.0.1:1234", UrlUtil.domain('d'));
            System.setProperty("tg.server.live", "http://127.0.0.1:9999/");
            assertEquals("http://127.0.0.1:9999/game/index.aspx", UrlUtil.buildLiveUrl("/game/index.aspx"));
            assertEquals("http://127.0.0.1:9999", UrlUtil.domain('b'));
        } finally {
            System.clearProperty("tg.server.live");
            UrlUtil.setBaseUrl(saved);
        }
    }
}
