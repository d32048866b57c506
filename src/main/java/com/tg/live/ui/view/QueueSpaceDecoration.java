package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the rows of the voice room's mic queue: 10dp under each row.
 */
public class QueueSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public QueueSpaceDecoration(Context context) {
        space = Math.round(10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
