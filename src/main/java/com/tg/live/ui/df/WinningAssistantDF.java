/*
 * Shows a bottom-anchored dialog whose SDK WebView loads the mobile page that UrlUtil builds for
 * "/rank/WinningAssistant". JavaScript, DOM storage, wide viewport and overview mode are on, and
 * the app cache is off.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.R;
import com.tg.live.databinding.WinningDfBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.UrlUtil;

public class WinningAssistantDF extends BaseDialogFragment {
    private WinningDfBinding binding;

    public static WinningAssistantDF newInstance() {
        return new WinningAssistantDF();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.winning_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set up here rather than in onCreateView because the binding is assigned there and must
        // exist first.
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // With the app cache off, this WebView does not use it to store or reuse the page.
        settings.setAppCacheEnabled(false);
        String url = UrlUtil.buildMobileUrl("/rank/WinningAssistant");
        binding.webView.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The base helper positions the dialog at the bottom. It is called in onStart because the
        // dialog window exists only from here on.
        showAtBottom();
    }
}
