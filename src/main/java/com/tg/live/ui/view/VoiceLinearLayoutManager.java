package com.tg.live.ui.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The voice room's list layout: the lists it lays out (chat, room users) are changed by socket
 * messages between a change and its notify, so an inconsistent layout pass is dropped instead of
 * crashing; the next notify lays the list out again.
 */
public class VoiceLinearLayoutManager extends LinearLayoutManager {

    public VoiceLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("VoiceLinearLayoutManager", "list changed during layout", e);
        }
    }
}
