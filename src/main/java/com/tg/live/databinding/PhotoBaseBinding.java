package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of no_follow_item.xml: a picture with a text beside it. PhotoLeftBinding binds them.
 */
public abstract class PhotoBaseBinding extends ViewDataBinding {
    public final ImageView photo;
    public final TextView tvLeft;

    protected PhotoBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView photo
        , TextView tvLeft
        ) {
        super(bindingComponent, root, localFieldCount);
        this.photo = photo;
        this.tvLeft = tvLeft;
    }
}
