/*
 * Exposes the dialog's web view as a public final field, set once by a subclass through the
 * constructor.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of winning_df.xml; WinningDfBindingImpl binds them.
 */
public abstract class WinningDfBinding extends ViewDataBinding {
    public final com.tencent.smtt.sdk.WebView webView;

    protected WinningDfBinding(Object bindingComponent, View root, int localFieldCount
        , com.tencent.smtt.sdk.WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
