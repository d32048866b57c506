// Stand-in for the maker's barrage view library (com.tg.barrageview, not served): one lane of the barrage
// area. It carries one item at a time, sliding its view from the right edge out past the left edge.
package com.tg.barrageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class BarrageRoadLayout extends FrameLayout {

    /** Sliding speed in px per second. */
    private static final float SPEED = 200f;
    private BarrageData barrage;
    private View itemView;
    private Runnable onFree;

    public BarrageRoadLayout(Context context) {
        super(context);
    }

    void setOnFreeListener(Runnable onFree) {
        this.onFree = onFree;
    }

    public boolean isFree() {
        return barrage == null;
    }

    public BarrageData getBarrage() {
        return barrage;
    }

    /** Starts an item on this lane. */
    void show(BarrageData data, View view) {
        barrage = data;
        itemView = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        float distance = width + view.getMeasuredWidth();
        view.setTranslationX(width);
        view.animate().translationX(-view.getMeasuredWidth()).setInterpolator(new LinearInterpolator())
                .setDuration((long) (distance / SPEED * 1000)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (itemView == view) removeBarrage();
            }
        }).start();
    }

    /** Takes the current item off the lane at once; the lane then takes the next waiting item. */
    public void removeBarrage() {
        if (itemView != null) {
            View view = itemView;
            itemView = null;
            view.animate().setListener(null).cancel();
            removeView(view);
        }
        barrage = null;
        if (onFree != null) onFree.run();
    }
}
