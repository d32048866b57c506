/*
 * Exercises the web screen for several page types, each chosen by the "web_type" extra. It checks
 * the URL loaded, how page titles reach the toolbar, and that the rank, income and game pages
 * carry the store's data. It also covers the share menu, an offline start and a bridge call made
 * from page script. open builds the activity and idles the main looper; systemWebView takes the
 * WebView out of its container. page then fetches the last loaded URL over HTTP to see what the
 * server returns for it.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.net.TestServer;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Every test opens the screen through here, so idling the looper after setup also covers any
     * work the activity posts while it starts.
     */
    private static WebActivity open(String type) {
        Intent intent = new Intent(AppHolder.getInstance(), WebActivity.class).putExtra("web_type", type);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView systemWebView(WebActivity activity) {
        // The R.id.webView view is a container whose first child is the WebView itself, and the
        // shadow calls below need that inner view.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    @Test
    public void helpPageLoadsFromServerAndShowsItsTitle() throws Exception {
        TestServer.start();
        WebActivity activity = open("web_help");
        WebView web = systemWebView(activity);
        // buildMobileUrl turns the path into the absolute URL the activity is expected to load.
        assertEquals(UrlUtil.buildMobileUrl("/Agreement/Help"), shadowOf(web).getLastLoadedUrl());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Until a page sends its title, the toolbar shows the help string.
        assertEquals(activity.getString(R.string.web_help), toolbar.getTitle().toString());

        // the page reports its <title>: the toolbar shows it; a page without one keeps it
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "常见问题");
        assertEquals("常见问题", toolbar.getTitle().toString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("常见问题", toolbar.getTitle().toString());
    }

    /** The page a screen loads, as the server answers it. */
    private static String page(WebView web) throws Exception {
        // The shadow WebView does not fetch anything, so the page is requested here to see what
        // the server sends for the screen's URL.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // The status is checked first, so an error page is never mistaken for content.
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            // Read as UTF-8 so that the Chinese text in the assertions can match.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Rank, contribution, income and game pages of the app show the store's users and what they received. */
    @Test
    public void rankIncomeAndGamePagesShowStoreData() throws Exception {
        TestServer.start();
        TestServer.login(10001);
        String charm = page(systemWebView(open("web_me_friendly")));
        // A result of > 0 rather than >= 0 also requires some text before the first entry. The
        // second condition puts the 500 contribution after the 1200 one, so the list runs from
        // highest to lowest. The page text is the failure message.
        assertTrue(charm, charm.indexOf("测试用户 贡献 1200") > 0 && charm.indexOf("阿峰 贡献 500") > charm.indexOf("测试用户"));
        assertTrue(page(systemWebView(open("web_income"))).contains("小雨 收到礼物 1700 金币"));
        assertTrue(page(systemWebView(open("web_game"))).contains("幸运转盘"));

        // A plain host activity, so RankFragment is tested on its own.
        androidx.appcompat.app.AppCompatActivity home = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.tg.live.ui.fragment.RankFragment rank = new com.tg.live.ui.fragment.RankFragment();
        // commitNow adds the fragment at once, so its view exists on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
        WebView rankWeb = (WebView) ((ViewGroup) rank.getView().findViewById(R.id.webView)).getChildAt(0);
        String list = page(rankWeb);
        int first = list.indexOf("小雨（10001）收礼 1700");
        // Requiring 1700 to come before 300 checks that the ranking is sorted by gifts received,
        // highest first.
        assertTrue(list, first > 0 && first < list.indexOf("咪咪（10003）收礼 300"));
    }

    @Test
    public void shareMenuOpensShareDialogAndQqAnswersNotInstalled() throws Exception {
        TestServer.start();
        WebActivity activity = open("web_help");
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup panel = dialog.findViewById(android.R.id.content);
        // The dialog's content holds a single panel whose children are the share targets; index 2
        // is QQ friends.
        ViewGroup items = (ViewGroup) panel.getChildAt(0);
        assertEquals("QQ好友", ((TextView) items.getChildAt(2)).getText().toString());
        items.getChildAt(2).performClick();
        // Idling lets the share attempt finish and post its toast.
        shadowOf(Looper.getMainLooper()).idle();
        // QQ is not installed in the test environment, so the share ends with the share_fail
        // toast.
        assertEquals(activity.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartShowsNetworkError() throws Exception {
        TestServer.start();
        ConnectivityManager cm = (ConnectivityManager) AppHolder.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity takes itself to be offline when it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        open("web_help");
        assertEquals(AppHolder.getInstance().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    /** A page that asks for a room with an empty user id string does not bring the app down. */
    @Test
    public void roomEntryWithEmptyUserIdKeepsThePage() {
        // No server is started, because only the bridge call is under test.
        WebActivity activity = open("web_help");
        com.tg.live.base.WebJsBridge bridge =
                (com.tg.live.base.WebJsBridge) shadowOf(systemWebView(activity)).getJavascriptInterface("android");
        // Both trailing string arguments are empty, as a page may send them.
        bridge.enterRoom(1, 100, 0, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is not finishing after the posted work has run, so the page stays open.
        assertFalse(activity.isFinishing());
    }
}
