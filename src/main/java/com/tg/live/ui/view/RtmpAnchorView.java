/*
 * A small floating window for a second anchor that shows only a center-cropped picture loaded with
 * Glide. startPlay stores the user, brings the window back in and shows it. stopPlay and release
 * clear the user and the picture, and release also drops the out listener. The window stays hidden
 * while no user is held. A horizontal swipe wider than half its width marks it out, hides it and
 * runs the listener.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;

/**
 * Small window with another anchor of the room (the public anchor of a mobile room). It shows the
 * anchor's picture while playing; dragging it off the screen side leaves it "out", which the
 * listener is told about.
 */
public class RtmpAnchorView extends FrameLayout {

    private final ImageView cover;
    private RoomUser user;
    /**
     * Set by the swipe and cleared only by startPlay.
     */
    private boolean viewOut;
    private Runnable viewOutListener;
    /**
     * Screen x of the press, compared with the lift to measure the swipe.
     */
    private float downX;

    public RtmpAnchorView(Context context) {
        this(context, null);
    }

    public RtmpAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void startPlay(Activity activity, RoomUser user, MobileRoom room) {
        this.user = user;
        viewOut = false;
        setTranslationX(0);
        // No picture is loaded when there is no photo or the activity is finishing; the window is
        // shown either way.
        if (user != null && user.getPhoto() != null && !activity.isFinishing()) {
            Glide.with(activity).load(user.getPhoto()).into(cover);
        }
        setVisibilityAnchor(VISIBLE);
    }

    public void stopPlay() {
        user = null;
        cover.setImageDrawable(null);
    }

    public void release() {
        stopPlay();
        viewOutListener = null;
    }

    public void setVisibilityAnchor(int visibility) {
        // With no user held, a VISIBLE request becomes GONE, so an empty window never appears;
        // GONE and INVISIBLE pass through unchanged.
        setVisibility(user == null && visibility == VISIBLE ? GONE : visibility);
    }

    public boolean isViewOut() {
        return viewOut;
    }

    public void setViewOutListener(Runnable listener) {
        viewOutListener = listener;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent e) {
        if (e.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            downX = e.getRawX();
        } else if (e.getAction() == android.view.MotionEvent.ACTION_UP) {
            float dx = e.getRawX() - downX;
            // The threshold is half the view's width: at 200 px wide, a 120 px swipe in either
            // direction puts it out, while 80 px counts as a click.
            if (Math.abs(dx) > getWidth() / 2f) {
                viewOut = true;
                setVisibility(View.GONE);
                if (viewOutListener != null) viewOutListener.run();
                return true;
            }
            performClick();
        }
        // Returning true for every event, the press included, is what lets the view receive the
        // later lift at all.
        return true;
    }
}
