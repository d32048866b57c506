/*
 * Holds the views of a room card and the RoomHome that the subclass renders. The views are the
 * address and online texts, a background view, the ConstraintLayout root, family and nickname
 * texts, a round avatar and a star level image.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.CircleImageView;

public abstract class RoomHomeBaseBinding extends ViewDataBinding {

    protected RoomHomeBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView addressText, TextView onlineText, View background,
                                  ConstraintLayout root1, TextView familyText, CircleImageView avatar,
                                  TextView nicknameText, ImageView starLevel) {
        super(bindingComponent, root, localFieldCount);
        this.addressText = addressText;
        this.onlineText = onlineText;
        this.background = background;
        // Taken from the separate root1 argument; the subclass passes the layout's root view, slot
        // 0, here.
        this.root = root1;
        this.familyText = familyText;
        this.avatar = avatar;
        this.nicknameText = nicknameText;
        this.starLevel = starLevel;
    }

    /**
     * Stays null until setRoomHome is called; while null, the subclass binds null texts and a null
     * image url.
     */
    protected RoomHome roomHome;

    public final TextView addressText;
    public final TextView onlineText;
    public final View background;
    public final ConstraintLayout root;
    public final TextView familyText;
    public final CircleImageView avatar;
    public final TextView nicknameText;
    public final ImageView starLevel;

}
