/*
 * Holds the single name TextView of a manager row, set once by a subclass. The class declares no
 * variables and binds nothing itself.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of rv_manager_layout.xml; RvManagerLayoutBinding binds them.
 */
public abstract class ManagerItemBinding extends ViewDataBinding {
    public final android.widget.TextView nameView;

    protected ManagerItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView nameView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
    }
}
