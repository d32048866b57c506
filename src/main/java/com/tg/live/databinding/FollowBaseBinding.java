/*
 * Holds the follow icon and the text to its left for a follow layout, so code using the binding
 * can reach both views directly once a subclass has looked them up.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FollowBaseBinding extends ViewDataBinding {

    protected FollowBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView followIcon, TextView leftText) {
        super(bindingComponent, root, localFieldCount);
        this.followIcon = followIcon;
        this.leftText = leftText;
    }

    public final ImageView followIcon;
    public final TextView leftText;

}
