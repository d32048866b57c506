/*
 * Exposes a video layout's views as final fields: two ConstraintLayout containers, six
 * IjkVideoView players, two PhotoView backgrounds and a status TextView. A subclass resolves them
 * and passes them to the constructor in the parameter order shown, and each field is assigned
 * once.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VideoBaseBinding extends ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout ijkLayout;
    public final com.tiange.rtmpplay.media.IjkVideoView ijkOne;
    public final com.tiange.rtmpplay.media.IjkVideoView ijkS1;
    public final com.tiange.rtmpplay.media.IjkVideoView ijkS2;
    public final com.tiange.rtmpplay.media.IjkVideoView ijkS3;
    public final androidx.constraintlayout.widget.ConstraintLayout ijkSmall;
    public final com.tiange.rtmpplay.media.IjkVideoView ijkThree;
    public final com.tiange.rtmpplay.media.IjkVideoView ijkTwo;
    public final com.tg.live.ui.view.PhotoView mobileAnchorBg;
    public final com.tg.live.ui.view.PhotoView pcAnchorBg;
    public final android.widget.TextView tvStatus;

    /**
     * Six parameters share the IjkVideoView type, so two of them swapped would still compile and
     * bind the wrong player to a field. Each slot has to be matched to its parameter name.
     */
    protected VideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout ijkLayout, com.tiange.rtmpplay.media.IjkVideoView ijkOne, com.tiange.rtmpplay.media.IjkVideoView ijkS1, com.tiange.rtmpplay.media.IjkVideoView ijkS2, com.tiange.rtmpplay.media.IjkVideoView ijkS3, androidx.constraintlayout.widget.ConstraintLayout ijkSmall, com.tiange.rtmpplay.media.IjkVideoView ijkThree, com.tiange.rtmpplay.media.IjkVideoView ijkTwo, com.tg.live.ui.view.PhotoView mobileAnchorBg, com.tg.live.ui.view.PhotoView pcAnchorBg, android.widget.TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ijkLayout = ijkLayout;
        this.ijkOne = ijkOne;
        this.ijkS1 = ijkS1;
        this.ijkS2 = ijkS2;
        this.ijkS3 = ijkS3;
        this.ijkSmall = ijkSmall;
        this.ijkThree = ijkThree;
        this.ijkTwo = ijkTwo;
        this.mobileAnchorBg = mobileAnchorBg;
        this.pcAnchorBg = pcAnchorBg;
        this.tvStatus = tvStatus;
    }
}
