package com.tg.live.ui.module.voice.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on one item of a voice-room list: the parent (may be null), the clicked view, the item and
 * its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T item, int position);
}
