/*
 * Holds a home menu item's animated ring and icon views, plus the HomeMenu and click listener
 * fields that the subclass setters store.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.HomeMenu;
import com.tg.live.ui.view.PhotoView;

public abstract class HomeMenuBaseBinding extends ViewDataBinding {

    protected HomeMenuBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView animRing, PhotoView icon) {
        super(bindingComponent, root, localFieldCount);
        this.animRing = animRing;
        this.icon = icon;
    }

    protected HomeMenu homeMenu;
    protected View.OnClickListener clickListener;

    public final ImageView animRing;
    public final PhotoView icon;

}
