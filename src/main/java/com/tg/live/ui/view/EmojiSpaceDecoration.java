package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.util.DensityUtil;

/**
 * Spacing around the cells of an emoji page: 5dp on every side.
 */
public class EmojiSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public EmojiSpaceDecoration(Context context) {
        space = DensityUtil.dp2px(5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
