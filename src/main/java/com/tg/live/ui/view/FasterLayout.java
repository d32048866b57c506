/*
 * A horizontal LinearLayout that adds nothing but its two constructors.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Horizontal row that holds the quick-phrase labels. */
public class FasterLayout extends LinearLayout {

    public FasterLayout(Context context) {
        super(context);
    }

    public FasterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
