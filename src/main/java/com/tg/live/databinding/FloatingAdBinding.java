package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the tip strip included in hot_fragment.xml; a tap on the tip goes to the click listener. GuestTipViewBinding binds them.
 */
public abstract class FloatingAdBinding extends ViewDataBinding {
    public final android.widget.TextView tipText;
    protected android.view.View.OnClickListener clickListener;

    protected FloatingAdBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView tipText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tipText = tipText;
    }

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);

    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
}
