/*
 * Abstract base that keeps a receiver row's check box and name view as public final fields, set
 * once from the subclass's constructor arguments; it declares no variables and leaves rebind state
 * to the subclass.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of gift_receiver_item.xml; GiftReceiverItemBinding binds them.
 */
public abstract class GiftReceiverBinding extends ViewDataBinding {
    public final android.widget.CheckBox checkBox;
    public final android.widget.TextView nameView;

    protected GiftReceiverBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.CheckBox checkBox
        , android.widget.TextView nameView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.nameView = nameView;
    }
}
