/*
 * Abstract binding base that holds one WebView as a public final field set by the subclass
 * constructor; the WebView is the SDK's class, not the platform's.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of kid_layout.xml; KidLayoutBinding binds them.
 */
public abstract class ViewKidBinding extends ViewDataBinding {
    public final com.tencent.smtt.sdk.WebView webView;

    protected ViewKidBinding(Object bindingComponent, View root, int localFieldCount
        , com.tencent.smtt.sdk.WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
