package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable as the gap right of and below each item (grid or list); with includeEdge the
 * outer left and top edges get the gap too. The gap is the drawable's size, at least 1 px.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean includeEdge;
    private final int width;
    private final int height;

    public DividerDecoration(Context context, boolean includeEdge, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.includeEdge = includeEdge;
        this.width = divider == null ? 1 : Math.max(1, divider.getIntrinsicWidth());
        this.height = divider == null ? 1 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(includeEdge ? width : 0, includeEdge ? height : 0, width, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom() + height);
            divider.draw(c);
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height);
            divider.draw(c);
        }
    }
}
