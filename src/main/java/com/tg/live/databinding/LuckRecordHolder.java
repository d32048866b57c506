/*
 * Holds the five views of a luck-record row as public final fields, filled once by a subclass
 * through the protected constructor. No variables or listeners are declared, so this class binds
 * nothing itself.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_luck_record.xml; ItemLuckRecordBinding binds them.
 */
public abstract class LuckRecordHolder extends ViewDataBinding {
    public final com.tg.live.ui.view.CircleImageView ivHead;
    public final android.widget.TextView tvFromName;
    public final com.tg.live.ui.view.PhotoView ivGift;
    public final android.widget.TextView tvToName;
    public final android.widget.TextView tvWinTime;

    /**
     * Views must arrive in this order. Three of them are TextViews, so swapping two of those still
     * compiles without error.
     */
    protected LuckRecordHolder(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.CircleImageView ivHead
        , android.widget.TextView tvFromName
        , com.tg.live.ui.view.PhotoView ivGift
        , android.widget.TextView tvToName
        , android.widget.TextView tvWinTime
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivHead = ivHead;
        this.tvFromName = tvFromName;
        this.ivGift = ivGift;
        this.tvToName = tvToName;
        this.tvWinTime = tvWinTime;
    }
}
