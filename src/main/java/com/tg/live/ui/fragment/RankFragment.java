/*
 * Shows the web rank page inside a regular fragment, using the same WebView settings and
 * JavaScript bridge pattern as QuickRankDialogFragment. onViewCreated loads the page built by
 * buildMobileUrl. Whenever the fragment becomes visible again, onHiddenChanged loads the page
 * built by buildH5Url. Both URLs carry the current userIdx and a random rand value. Calls from
 * page script open user cards or rooms through the hosting activity.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.UrlUtil;

import java.util.Random;

public class RankFragment extends Fragment {

    /**
     * Assigned in onViewCreated; onHiddenChanged reuses it without a null check.
     */
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is switched on only when the app is built
            // debuggable.
            if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Page script reaches RankJsBridge as window.android; only its @JavascriptInterface
        // methods are callable.
        webView.addJavascriptInterface(new RankJsBridge(), "android");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUserAgentString("demoliveandroid");//修改web标识
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking them all.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http schemes go to whatever app can open them, and returning true keeps the
                // WebView from loading them; if no app matches, nothing happens.
                if (!url.startsWith("http")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书有问题时不再继续加载
                handler.cancel();
            }
        });
        // rand comes from a new Random and lies between 0 and 9999, giving for example
        // ...?userIdx=1001&rand=4821, so the URL differs from load to load.
        webView.loadUrl(UrlUtil.buildMobileUrl("/Rank/index") + "?userIdx=" + AppHolder.getInstance().getUserIdx() + "&rand=" + new Random().nextInt(10000));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the hidden state changes, for example on a show after a hide, not on
        // first display, so the initial page comes from onViewCreated.
        if (!hidden) {//更新WebView
            webView.loadUrl(UrlUtil.buildH5Url("v3.7.1/rank/rank.html") + "?userIdx=" + AppHolder.getInstance().getUserIdx() + "&rand=" + new Random().nextInt(10000));
        }
    }

    /**
     * js交互，Android与H5交互
     */
    private class RankJsBridge {

        @JavascriptInterface
        public void showUserCard(int userIdx) {
            UserDialogFragment userDialogFragment = new UserDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", userIdx);
            bundle.putBoolean("dialog_is_room", false);
            userDialogFragment.setArguments(bundle);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(userDialogFragment, "dialog_user_fragment");
            ft.commit();
        }

        @JavascriptInterface
        public void enterRoom(int roomId, int userIdx, int serverId, int videoType, String headImg) {
            RoomHome roomHome = new RoomHome();
            roomHome.setRoomId(roomId);
            roomHome.setServerId(serverId);
            roomHome.setUserIdx(userIdx);
            roomHome.setVideoType(videoType);
            roomHome.setHeadImg(headImg);
            RoomNavigator.enterRoom(getActivity(), roomHome);
        }

        @JavascriptInterface
        public void showAnchorInfo(int userIdx) {
            UserDialogFragment userDialogFragment = new UserDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", userIdx);
            bundle.putBoolean("dialog_is_room", false);
            userDialogFragment.setArguments(bundle);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(userDialogFragment, "dialog_user_fragment");
            ft.commit();
        }

    }
}
