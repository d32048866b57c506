/*
 * A bottom dialog that shows a web ranking page and lets that page call back into the app.
 * onViewCreated configures the WebView, installs QuickRankJsBridge under the name "android" and
 * loads the charm-list page. onStart pins the window to the bottom, full width and 470dp high.
 * Bridge methods are invoked on a WebView thread, so enterRoomRank hands its work to the handler.
 * onDestroyView clears that handler and destroys the WebView.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RoomHome;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.UrlUtil;
import com.tg.live.ui.activity.RoomActivity;

public class QuickRankDialogFragment extends BaseDialogFragment {
    /**
     * Set to null after destroy in onDestroyView, so a repeated teardown does not touch a
     * destroyed view.
     */
    private WebView webView;
    /**
     * Bound to the looper of the thread that constructs the fragment; enterRoomRank posts through
     * it, and onDestroyView drops anything still queued.
     */
    private Handler handler = new Handler();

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
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSafeBrowsingEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        // Page script reaches QuickRankJsBridge as window.android; only its public methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new QuickRankJsBridge(), "android");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("demoliveandroid");//修改web标识
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, such as images,
            // instead of blocking them all.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http schemes are handed to whatever app can open them. Returning true stops
                // the WebView from loading them itself. If no app matches, the link is dropped
                // without any message.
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
        webView.loadUrl(UrlUtil.buildMobileUrl("/Rank/AnchorThreeCharmList_v2"));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and the window can also be
        // null; either way sizing is skipped.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity, full width and a fixed 470dp height, converted to pixels by DensityUtil,
        // make the dialog a bottom panel.
        params.gravity = Gravity.BOTTOM;
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.windowAnimations = R.style.PopupWindowAnimStyle;
        params.height = DensityUtil.dp2px(470.0F);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Passing null removes every pending callback, so a deliverRoom queued just before
            // teardown never runs against a detached fragment.
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * js交互，Android与H5交互
     */
    private class QuickRankJsBridge {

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

        @JavascriptInterface
        public void enterRoomRank(int roomId, int userIdx, int serverId, int videoType, String headImg) {
            RoomHome roomHome = new RoomHome();
            roomHome.setRoomId(roomId);
            roomHome.setUserIdx(userIdx);
            roomHome.setVideoType(videoType);
            roomHome.setHeadImg(headImg);
            roomHome.setServerId(serverId);
            roomHome.setNickname("");
            handler.post(() -> deliverRoom(roomHome));
            getDialog().dismiss();
        }

        private void deliverRoom(RoomHome roomHome) {
            // Does nothing unless the fragment still has an activity and that activity is a
            // RoomActivity, which switches rooms through enterHomeRoom.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (activity instanceof RoomActivity) {
                    ((RoomActivity) activity).enterHomeRoom(roomHome);
                }
            }
        }
    }
}
