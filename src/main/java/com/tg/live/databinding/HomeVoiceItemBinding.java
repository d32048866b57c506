/*
 * Abstract base for a voice room card: six views as public final fields plus two variables, a
 * VoiceOnline and its position. Both setters are left to the subclass. Each getter returns its
 * protected field as it stands, and the base class never writes either field.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_home_voice.xml; ItemHomeVoiceBinding binds them.
 */
public abstract class HomeVoiceItemBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.PhotoView ivRoomPhoto;
    public final android.widget.ImageView ivLock;
    public final android.widget.ImageView ivVoiceAnim;
    public final android.widget.TextView tvTypeName;
    public final android.widget.TextView tvRoomName;
    public final android.widget.TextView tvOnlineNum;
    protected com.tg.live.entity.VoiceOnline voiceOnline;
    /**
     * A boxed Integer, so unlike an int index it can be null; callers that unbox getPosition must
     * allow for that.
     */
    protected java.lang.Integer position;

    protected HomeVoiceItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.PhotoView ivRoomPhoto
        , android.widget.ImageView ivLock
        , android.widget.ImageView ivVoiceAnim
        , android.widget.TextView tvTypeName
        , android.widget.TextView tvRoomName
        , android.widget.TextView tvOnlineNum
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivRoomPhoto = ivRoomPhoto;
        this.ivLock = ivLock;
        this.ivVoiceAnim = ivVoiceAnim;
        this.tvTypeName = tvTypeName;
        this.tvRoomName = tvRoomName;
        this.tvOnlineNum = tvOnlineNum;
    }

    public abstract void setVoiceOnline(com.tg.live.entity.VoiceOnline voiceOnline);

    public com.tg.live.entity.VoiceOnline getVoiceOnline() {
        return voiceOnline;
    }

    public abstract void setPosition(java.lang.Integer position);

    public java.lang.Integer getPosition() {
        return position;
    }
}
