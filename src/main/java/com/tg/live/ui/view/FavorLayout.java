/*
 * Floats a star image up from the bottom centre for each addFavor() call, then removes it when its
 * animation ends.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/** Floats a heart up from the bottom of the layout for each like. */
public class FavorLayout extends RelativeLayout {

    private final Random random = new Random();

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(android.R.drawable.btn_star_big_on);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // Over 2 s the image rises 80% of the layout height, drifts sideways by a random amount up
        // to a quarter of the width either way (width 400 gives −100 to +100 px), and fades out.
        // The end action removes it, so finished images never stay in the layout.
        heart.animate().translationY(-getHeight() * 0.8f).translationX((random.nextFloat() - 0.5f) * getWidth() * 0.5f)
                .alpha(0f).setDuration(2000L).withEndAction(() -> removeView(heart)).start();
    }
}
