package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.util.DensityUtil;

/**
 * Spacing between the rows of the voice room's mic queue: 10dp under each row.
 */
public class QueueSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public QueueSpaceDecoration(Context context) {
        space = DensityUtil.dp2px(10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
