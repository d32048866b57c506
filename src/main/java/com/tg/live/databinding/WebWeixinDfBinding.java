/*
 * Holds the web view and close button as public final fields. A subclass constructor fills them
 * once and forwards localFieldCount to ViewDataBinding.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of web_weixin_df.xml; WebWeixinDfBindingImpl binds them.
 */
public abstract class WebWeixinDfBinding extends ViewDataBinding {
    public final com.tencent.smtt.sdk.WebView webView;
    public final android.widget.ImageView closeView;

    protected WebWeixinDfBinding(Object bindingComponent, View root, int localFieldCount
        , com.tencent.smtt.sdk.WebView webView
        , android.widget.ImageView closeView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.closeView = closeView;
    }
}
