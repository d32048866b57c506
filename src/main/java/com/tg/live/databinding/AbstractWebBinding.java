/*
 * Holds one WebView from the com.tencent.smtt SDK as a public final field, set once by the
 * constructor from a subclass's mapped views.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

abstract public class AbstractWebBinding extends ViewDataBinding {
    public final WebView webView;
    protected AbstractWebBinding(Object bindingComponent, View root, int localFieldCount
        , WebView WebView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = WebView;
    }
}
