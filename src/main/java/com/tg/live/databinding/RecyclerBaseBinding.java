/*
 * Holds the RecyclerView of a list layout, which a subclass hands in after view lookup, so callers
 * reach it without searching the view tree.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    protected RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public final RecyclerView recyclerView;

}
