package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Container that slides vertically to a given y position. */
public class SbLayout extends FrameLayout {

    public SbLayout(Context context) {
        super(context);
    }

    public SbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void moveTo(int y) {
        animate().y(y).setDuration(300L).start();
    }
}
