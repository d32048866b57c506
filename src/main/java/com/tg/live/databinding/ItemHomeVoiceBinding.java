/*
 * Connects a voice room card to one VoiceOnline and a position, writing the type name, room name
 * and total count into three text views. mapBindings fills a seven-slot array: slots 4 to 6 hold
 * the room photo, lock and animation images found by id, and slots 1 to 3 hold the text views.
 * setVoiceOnline, setPosition and invalidateAll each raise their own bit in mDirtyFlags and
 * request a rebind. executeBindings clears every bit but writes views only when the voiceOnline or
 * full-rebind bit is among them.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds one voice room card: room picture, lock, category, room name and online count.
 */
public class ItemHomeVoiceBinding extends HomeVoiceItemBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must agree with the casts in the private constructor; the three
        // images are not written by executeBindings.
        sViewsWithIds.put(R.id.iv_room_photo, 4);
        sViewsWithIds.put(R.id.iv_lock, 5);
        sViewsWithIds.put(R.id.iv_voice_anim, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1L: voiceOnline, 0x2L: position, 0x4L: full rebind
    private long mDirtyFlags = -1L;

    public ItemHomeVoiceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHomeVoiceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.PhotoView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTypeName.setTag(null);
        this.tvRoomName.setTag(null);
        this.tvOnlineNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 discards pending voiceOnline and position bits; 0x4 still
                // passes the 0x5 mask, so all three texts are rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 routes to setVoiceOnline and id 4 to setPosition; a value of the wrong type throws
        // a ClassCastException, while null passes both casts, and any other id returns false.
        if (1 == variableId) {
            setVoiceOnline((com.tg.live.entity.VoiceOnline) variable);
        }
        else if (4 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVoiceOnline(com.tg.live.entity.VoiceOnline voiceOnline) {
        this.voiceOnline = voiceOnline;
        synchronized(this) {
            // Bit 0x1 is one of the two bits the 0x5 mask in executeBindings checks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setPosition(java.lang.Integer position) {
        // Only bit 0x2 is raised, and the 0x5 mask skips it: after setPosition alone the flags are
        // 0x2, 0x2 & 0x5 = 0, and the pass writes no view.
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners hear the same id, 4, that setVariable maps to position.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes the read-and-clear atomic with respect to the setters, so a bit set
        // mid-pass survives to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tg.live.entity.VoiceOnline voiceOnline = this.voiceOnline;
        String tvTypeNameValue = null;
        String tvRoomNameValue = null;
        String tvOnlineNumValue = null;
        // The mask 0x5 is 0x1 | 0x4; for example, flags 0x3 give 0x3 & 0x5 = 0x1 and the texts are
        // written, and with a null voiceOnline all three receive null.
        if (((dirtyFlags & 0x5L) != 0) && voiceOnline != null) {
            tvTypeNameValue = voiceOnline.getTypename();
            tvRoomNameValue = voiceOnline.getRoomname();
            // The total count string from getAllnum is what the online-count view shows.
            tvOnlineNumValue = voiceOnline.getAllnum();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTypeName, tvTypeNameValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomName, tvRoomNameValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOnlineNum, tvOnlineNumValue);
        }
    }
}
