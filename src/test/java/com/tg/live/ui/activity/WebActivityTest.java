package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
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

    private static WebActivity open(String type) {
        Intent intent = new Intent(AppHolder.getInstance(), WebActivity.class).putExtra("web_type", type);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView systemWebView(WebActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    @Test
    public void helpPageLoadsFromServerAndShowsItsTitle() throws Exception {
        TestServer.start();
        WebActivity activity = open("web_help");
        WebView web = systemWebView(activity);
        assertEquals(UrlUtil.buildMobileUrl("/Agreement/Help"), shadowOf(web).getLastLoadedUrl());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.web_help), toolbar.getTitle().toString());

        // the page reports its <title>: the toolbar shows it; a page without one keeps it
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "常见问题");
        assertEquals("常见问题", toolbar.getTitle().toString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("常见问题", toolbar.getTitle().toString());
    }

    @Test
    public void shareMenuOpensShareDialogAndQqAnswersNotInstalled() throws Exception {
        TestServer.start();
        WebActivity activity = open("web_help");
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup panel = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup items = (ViewGroup) panel.getChildAt(0);
        assertEquals("QQ好友", ((TextView) items.getChildAt(2)).getText().toString());
        items.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartShowsNetworkError() throws Exception {
        TestServer.start();
        ConnectivityManager cm = (ConnectivityManager) AppHolder.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open("web_help");
        assertEquals(AppHolder.getInstance().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
