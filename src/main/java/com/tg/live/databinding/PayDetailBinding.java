/*
 * Shows a PayDetail record in a row's texts and avatar, and turns avatar and anchor-name taps into
 * listener calls that carry the row position. Each setter stores its variable, sets its dirty bit,
 * notifies observers and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and applies only the groups they mark. The display depends only on payDetail, while
 * listener and itemPosition are read at tap time.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tg.live.R;
import com.tg.live.base.OnItemClickListener;
import com.tg.live.binding.callback.ClickHandler;
import com.tg.live.im.entity.PayDetail;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public class PayDetailBinding extends PayDetailBaseBinding implements ClickHandler.ClickCallbackListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only tv_date and tvTime are found by id, in slots 6 and 7; mapBindings fills slots 0 to 5
     * without id entries.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.tv_date, 6);
        viewIdMap.put(R.id.tvTime, 7);
    }
    // views
    private final ConstraintLayout rootLayout;

    // dirty bits: 0x1 payDetail, 0x2 itemPosition, 0x4 listener, 0x8 full rebind
    private long dirtyFlags = -1L;

    public PayDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private PayDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (CircleImageView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
        );
        // tvDate and tvTime are never written by executeBindings and keep their tags.
        this.cardName.setTag(null);
        this.ivAvatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAnchorName.setTag(null);
        this.tvPayInfo.setTag(null);
        this.tvVideoMinutes.setTag(null);
        setRootTag(root);
        // listeners
        this.avatarClickListener = new ClickHandler(this, 1);
        this.nameClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone runs both blocks of executeBindings, because the text mask 0x9 includes
            // it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 sets payDetail, 4 sets itemPosition and 5 sets listener. Any other id returns false
        // and changes nothing, and a value of the wrong type throws ClassCastException from the
        // cast.
        if (1 == variableId) {
            setPayDetail((PayDetail) variable);
        } else if (4 == variableId) {
            setItemPosition((Integer) variable);
        } else if (5 == variableId) {
            setListener((OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPayDetail(PayDetail payDetail) {
        this.payDetail = payDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setItemPosition(Integer itemPosition) {
        this.itemPosition = itemPosition;
        synchronized (this) {
            // 0x2 falls outside both masks in executeBindings, so no view changes; dispatchClick
            // reads the new position on the next tap.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    private final View.OnClickListener avatarClickListener;
    private final View.OnClickListener nameClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Because the flags are read and zeroed in one locked step, a concurrent setter's bit
        // lands either in this pass or in the next.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PayDetail payDetail = this.payDetail;
        Integer itemPosition = this.itemPosition;
        OnItemClickListener listener = this.listener;

        String anchorName = null;
        String cardName = null;
        String payInfo = null;
        String videoMinutes = null;
        String img = null;

        // Example: after only setPayDetail the flags are 0x1. 0x1 & 0x9 is nonzero, so the texts
        // refresh, and 0x1 & 0x8 is 0, so the listeners are not reattached. A null payDetail
        // leaves every local null, so the views get null text and a null image.
        if (((dirtyFlags & 0x9L) != 0) && payDetail != null) {
            anchorName = payDetail.getAnchorName();
            cardName = payDetail.getCardname();
            payInfo = payDetail.getPayInfo();
            videoMinutes = payDetail.getVideoMinutes();
            img = payDetail.getImg();
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardName, cardName);
            PhotoView.loadImage(this.ivAvatar, img);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnchorName, anchorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayInfo, payInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoMinutes, videoMinutes);
        }
        // The handler objects never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivAvatar.setOnClickListener(this.avatarClickListener);
            this.tvAnchorName.setOnClickListener(this.nameClickListener);
        }
    }

    @Override
    public final void dispatchClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                final OnItemClickListener listener = this.listener;
                final Integer itemPosition = this.itemPosition;
                // A null listener drops the tap; itemPosition is passed exactly as read, possibly
                // null.
                if ((listener != null) ? true : false) {
                    listener.onClick(view, itemPosition);
                }
                break;
            }
            case 2: {
                final OnItemClickListener listener = this.listener;
                final Integer itemPosition = this.itemPosition;
                if ((listener != null) ? true : false) {
                    listener.onClick(view, itemPosition);
                }
                break;
            }
        }
    }
}
