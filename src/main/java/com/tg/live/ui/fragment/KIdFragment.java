/*
 * Shows a web page in a Tencent smtt WebView, loading the home URL from KidModeManager and keeping
 * all navigation inside the same view. onDestroyView tears the WebView down, and onBackPressed
 * lets the host step back through web history first.
 */
package com.tg.live.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.R;
import com.tg.live.databinding.ViewKidBinding;
import com.tg.live.base.BaseFragment;
import com.tiange.kid.KidModeManager;

public class KIdFragment extends BaseFragment {

    private ViewKidBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.kid_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebSettings webSetting = binding.webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 0 is the value of MIXED_CONTENT_ALWAYS_ALLOW in Android's WebSettings; it is
            // applied only on API 21 and up.
            webSetting.setMixedContentMode(0);
        }
        // The load starts before the clients are set, so the WebViewClient below governs the
        // navigations that follow.
        binding.webView.loadUrl(KidModeManager.AppHelper.getHomeUrl());
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded in this same WebView, and returning true tells the view the
                // URL has been handled here.
                binding.webView.loadUrl(s);
                return true;
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding!=null&&binding.webView != null) {
            // Children are removed before destroy; binding itself stays set afterwards.
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
    }

    /**
     * Returns false when it handled the back press by going back in web history, and true when the
     * caller should handle it instead.
     */
    public boolean onBackPressed() {
        if (binding!=null&&binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return false;
        }
        return true;
    }
}
