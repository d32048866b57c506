/*
 * Declares the queue dialog's public views and its click listener variable, leaving the binding to
 * a subclass. The subclass passes the three views into the constructor and implements
 * setClickListener. setClickListener has to store into the protected clickListener field, since
 * getClickListener only reads it back.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of voice_talk_queue.xml; VoiceTalkQueueBindingImpl binds them.
 */
public abstract class VoiceTalkQueueBinding extends ViewDataBinding {
    public final android.widget.TextView queuePositionText;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView tvCancelQueue;
    /**
     * Null until setClickListener stores a listener.
     */
    protected android.view.View.OnClickListener clickListener;

    protected VoiceTalkQueueBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView queuePositionText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView tvCancelQueue
        ) {
        super(bindingComponent, root, localFieldCount);
        this.queuePositionText = queuePositionText;
        this.recyclerView = recyclerView;
        this.tvCancelQueue = tvCancelQueue;
    }

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);

    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
}
