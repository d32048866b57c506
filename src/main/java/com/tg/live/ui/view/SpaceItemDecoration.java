/*
 * Adds a fixed right offset after each RecyclerView item except the adapter's last one.
 */
package com.tg.live.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the given space in pixels after every item but the last. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get the space and position 4 gets none; NO_POSITION (-1)
        // is also below the limit, so a view that is being removed gets the space too.
        if (adapter != null && pos < adapter.getItemCount() - 1) outRect.right = space;
    }
}
