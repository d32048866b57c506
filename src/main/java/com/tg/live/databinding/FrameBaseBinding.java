/*
 * Exposes the single FrameLayout of its layout as a final field, set once by a subclass through
 * the constructor.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.FrameLayout frameLayout;

    protected FrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }
}
