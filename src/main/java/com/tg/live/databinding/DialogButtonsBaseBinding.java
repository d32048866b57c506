/*
 * Holds the views of a two-button dialog layout (left and right buttons and icons, a round avatar
 * and a title) together with a click listener that concrete subclasses store through
 * setClickListener.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;

public abstract class DialogButtonsBaseBinding extends ViewDataBinding {

    protected DialogButtonsBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                       Button leftButton, Button rightButton, ImageView leftIcon,
                                       ImageView rightIcon, CircleImageView avatar,
                                       TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.avatar = avatar;
        this.titleText = titleText;
    }

    /**
     * Implemented by subclasses; the parameter is declared nullable, so null has to be accepted.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Shared with subclasses; it stays null until a listener is set.
     */
    protected View.OnClickListener clickListener;

    public final Button leftButton;
    public final Button rightButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final CircleImageView avatar;
    public final TextView titleText;

}
