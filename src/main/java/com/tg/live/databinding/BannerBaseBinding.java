/*
 * Holds the ConvenientBanner view of a banner layout, which a subclass passes in after looking it
 * up in the inflated view tree.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.ConvenientBanner;

public abstract class BannerBaseBinding extends ViewDataBinding {
    protected BannerBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                    ConvenientBanner banner) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
    }

    public final ConvenientBanner banner;

}
