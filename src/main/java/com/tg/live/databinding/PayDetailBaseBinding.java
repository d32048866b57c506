/*
 * Declares an avatar and six TextViews of a row, plus three variables a subclass binds: a
 * PayDetail record, a click listener and the row position. The views are final and set once here;
 * the variables are protected so the subclass can set and read them.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.base.OnItemClickListener;
import com.tg.live.im.entity.PayDetail;
import com.tg.live.ui.view.CircleImageView;

public abstract class PayDetailBaseBinding extends ViewDataBinding {

    // views
    public final TextView cardName;
    public final CircleImageView ivAvatar;
    public final TextView tvDate;
    public final TextView tvAnchorName;
    public final TextView tvPayInfo;
    public final TextView tvVideoMinutes;
    public final TextView tvTime;
    // variables
    protected PayDetail payDetail;
    protected OnItemClickListener listener;
    /**
     * Boxed, so it stays null until set.
     */
    protected Integer itemPosition;

    protected PayDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cardName, CircleImageView ivAvatar, TextView tvDate, TextView tvAnchorName, TextView tvPayInfo, TextView tvVideoMinutes, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardName = cardName;
        this.ivAvatar = ivAvatar;
        this.tvDate = tvDate;
        this.tvAnchorName = tvAnchorName;
        this.tvPayInfo = tvPayInfo;
        this.tvVideoMinutes = tvVideoMinutes;
        this.tvTime = tvTime;
    }
}
