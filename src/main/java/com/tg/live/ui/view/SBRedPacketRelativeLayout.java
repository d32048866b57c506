package com.tg.live.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The red-packet opening animation: each updateAnimation call draws the next of 30 frames, a red
 * packet that widens from the centre up to the given width; after the last frame the dismiss
 * listener is told (with a null dialog).
 */
public class SBRedPacketRelativeLayout extends RelativeLayout {

    private static final int FRAMES = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame = -1;
    private int targetWidth;
    private DialogInterface.OnDismissListener onDismissListener;

    public SBRedPacketRelativeLayout(Context context) {
        this(context, null);
    }

    public SBRedPacketRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0xffe8453c);
    }

    /** Resets to the first frame and hides the layout until the animation starts. */
    public void prepareAnimation() {
        frame = -1;
        setVisibility(GONE);
    }

    public void updateAnimation(int width) {
        if (frame >= FRAMES) return;
        targetWidth = width;
        frame++;
        invalidate();
        if (frame == FRAMES - 1 && onDismissListener != null) {
            onDismissListener.onDismiss(null);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame < 0) return;
        float half = targetWidth * Math.min(frame, FRAMES) / (2f * FRAMES);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawRect(cx - half, cy - half * 1.3f, cx + half, cy + half * 1.3f, paint);
    }
}
