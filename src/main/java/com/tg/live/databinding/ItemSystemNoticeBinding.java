/*
 * Holds the twelve views of a system-notice row as public final fields. A subclass fills them once
 * through the protected constructor, and callers then read them directly. The class declares no
 * variables, listeners or binding steps of its own. Dirty tracking and rebinding come from
 * ViewDataBinding and from the subclass that extends this class.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_im_system_notice.xml; ItemImSystemNoticeBinding binds them.
 */
public abstract class ItemSystemNoticeBinding extends ViewDataBinding {
    public final android.widget.TextView tvNoticeTime;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout noticeLayout;
    public final android.widget.TextView tvNoticeTitle;
    public final com.tg.live.ui.view.PhotoView ivNoticePhoto;
    public final android.widget.TextView tvNoticeContent;
    public final android.widget.LinearLayout messageLayout;
    public final android.widget.TextView tvMessageTitle;
    public final android.widget.TextView tvMessageContent;
    public final android.widget.TextView tvMessageTime;
    public final android.widget.LinearLayout extraLayout;
    public final android.widget.LinearLayout bottomLayout;

    /**
     * A subclass must pass the views in exactly this order. Five LinearLayouts and six TextViews
     * share their types, so a swapped pair still compiles and only shows up as the wrong view on
     * screen. localFieldCount goes unchanged to ViewDataBinding.
     */
    protected ItemSystemNoticeBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView tvNoticeTime
        , android.widget.LinearLayout contentLayout
        , android.widget.LinearLayout noticeLayout
        , android.widget.TextView tvNoticeTitle
        , com.tg.live.ui.view.PhotoView ivNoticePhoto
        , android.widget.TextView tvNoticeContent
        , android.widget.LinearLayout messageLayout
        , android.widget.TextView tvMessageTitle
        , android.widget.TextView tvMessageContent
        , android.widget.TextView tvMessageTime
        , android.widget.LinearLayout extraLayout
        , android.widget.LinearLayout bottomLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvNoticeTime = tvNoticeTime;
        this.contentLayout = contentLayout;
        this.noticeLayout = noticeLayout;
        this.tvNoticeTitle = tvNoticeTitle;
        this.ivNoticePhoto = ivNoticePhoto;
        this.tvNoticeContent = tvNoticeContent;
        this.messageLayout = messageLayout;
        this.tvMessageTitle = tvMessageTitle;
        this.tvMessageContent = tvMessageContent;
        this.tvMessageTime = tvMessageTime;
        this.extraLayout = extraLayout;
        this.bottomLayout = bottomLayout;
    }
}
