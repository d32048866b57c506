/*
 * A full-width popup that shows the given adapter's rows in one horizontal list. setSelectedAnchor
 * moves the highlight by passing the index to the adapter and redrawing every row.
 */
package com.tg.live.ui.view;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.ui.adapter.MicListAdapter;

/** Drop-down list of the anchors on mic in a PC room. */
public class MicListPopup extends PopupWindow {

    private final MicListAdapter adapter;

    public MicListPopup(MicListAdapter adapter) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.adapter = adapter;
        RecyclerView list = new RecyclerView(AppHolder.getInstance());
        list.setLayoutManager(new LinearLayoutManager(AppHolder.getInstance(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        setContentView(list);
        // Outside touch together with focus lets a tap outside the popup close it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setSelectedAnchor(int idx) {
        adapter.setSelectedIndex(idx);
        // A full refresh redraws both the previously and the newly selected rows.
        adapter.notifyDataSetChanged();
    }
}
