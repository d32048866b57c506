/*
 * Reserves 1 px under each row except the last, and draws a light line in that gap, starting inset
 * from the left.
 */
package com.tg.live.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.util.DensityUtil;

/**
 * Divider of the message list: a 1 px line under every row but the last, starting right of the
 * row's 15dp padding.
 */
public class SystemNoticeHandler extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int inset;

    public SystemNoticeHandler(FragmentActivity activity) {
        paint.setColor(0xFFEEEEEE);
        // The activity argument is not read; the inset is a fixed 15dp converted to pixels.
        inset = DensityUtil.dp2px(15);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The 1 px bottom offset makes room for the line that onDraw paints; the last item gets 0.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the last item, which has no gap under it.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
            int top = child.getBottom();
            // Each line is 1 px tall at the child's bottom and runs from the left padding plus the
            // inset to the right padding.
            c.drawRect(parent.getPaddingLeft() + inset, top, right, top + 1, paint);
        }
    }
}
