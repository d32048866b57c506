/*
 * Abstract binding base that exposes a TextView and an ImageView as public final fields, set once
 * from the subclass's mapped views. It adds no variables or binding logic of its own.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_text_image.xml; ItemTextImageBinding binds them.
 */
public abstract class TextImageHolder extends ViewDataBinding {
    public final android.widget.TextView tvUser;
    public final android.widget.ImageView ivDelete;

    protected TextImageHolder(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView tvUser
        , android.widget.ImageView ivDelete
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvUser = tvUser;
        this.ivDelete = ivDelete;
    }
}
