/*
 * Text badge whose label and rounded background follow one boolean. setLive changes the stored
 * flag, the text and the background colour together, and isLive reads the flag back. The
 * constructor starts each badge offline.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An anchor's state badge: "直播中" on red while live, "离线" on grey otherwise.
 */
public class AnchorStatusView extends AppCompatTextView {

    /**
     * A single drawable is kept so setLive can recolour it in place.
     */
    private final GradientDrawable background = new GradientDrawable();
    private boolean live;

    public AnchorStatusView(Context context) {
        this(context, null);
    }

    public AnchorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and side padding are dp values scaled by density. For example, at density 3 that
        // gives a 24 px radius and 18 px padding.
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        // The one-argument setTextSize takes its value in sp.
        setTextSize(10);
        int h = (int) (6 * density);
        setPadding(h, 0, h, 0);
        setLive(false);
    }

    public void setLive(boolean live) {
        this.live = live;
        setText(live ? "直播中" : "离线");
        background.setColor(live ? 0xFFFF4A6A : 0xFF9E9E9E);
    }

    public boolean isLive() {
        return live;
    }
}
