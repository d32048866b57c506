/*
 * Abstract binding base that holds the seat's VoiceTalkView in a public final field and passes
 * root, component and localFieldCount unchanged to ViewDataBinding.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of rv_guest_layout.xml; RvGuestLayoutBinding binds them.
 */
public abstract class SeatItemBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.VoiceTalkView seatView;

    protected SeatItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.VoiceTalkView seatView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.seatView = seatView;
    }
}
