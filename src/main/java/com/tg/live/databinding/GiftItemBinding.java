/*
 * Abstract base that stores the six views of a gift cell as public final fields, filled once from
 * the subclass's constructor arguments so callers reach them without lookups. It declares no
 * variables and leaves the rebind state to the subclass.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of gift_list_item.xml; GiftListItemBinding binds them.
 */
public abstract class GiftItemBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout giftItemLayout;
    public final com.tg.live.ui.view.PhotoView gridItemImg;
    public final android.widget.TextView gridItemPrice;
    public final android.widget.TextView tvGiftName;
    public final android.widget.ImageView ivSelect;
    public final android.widget.TextView tvGiftNum;

    protected GiftItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout giftItemLayout
        , com.tg.live.ui.view.PhotoView gridItemImg
        , android.widget.TextView gridItemPrice
        , android.widget.TextView tvGiftName
        , android.widget.ImageView ivSelect
        , android.widget.TextView tvGiftNum
        ) {
        // localFieldCount goes to ViewDataBinding before any field is set; the subclass passes 0,
        // so no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.giftItemLayout = giftItemLayout;
        this.gridItemImg = gridItemImg;
        this.gridItemPrice = gridItemPrice;
        this.tvGiftName = tvGiftName;
        this.ivSelect = ivSelect;
        this.tvGiftNum = tvGiftNum;
    }
}
