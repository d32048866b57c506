package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.bumptech.glide.request.RequestOptions;

/**
 * A round PhotoView: the picture is clipped to the largest circle that fits, with an optional
 * ring of the border colour around it.
 */
public class CircleImageView extends PhotoView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderWidth = context.getResources().getDisplayMetrics().density;
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(0);
    }

    /**
     * Colour of the ring drawn around the picture; 0 (transparent) draws none.
     */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected RequestOptions decorate(RequestOptions options) {
        return options.circleCrop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderPaint.getColor() != 0) {
            canvas.drawCircle(cx, cy, radius - borderWidth / 2, borderPaint);
        }
    }
}
