/*
 * Shows a room number as a banner for 10 seconds using a CountDownTimer. show() replaces any
 * running timer and remembers the room. hide() acts only for the room currently shown. When time
 * runs out, the banner hides itself and the listener's countdownFinish is called.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.tg.live.ui.adapter.SectionGiftAdapter;

/**
 * Banner for a gift interception (transfer) window of a room: shown with its room number for 10 s,
 * hidden when the server ends it or the time runs out.
 */
public class InterceptSendGift extends AppCompatTextView {

    private SectionGiftAdapter.SectionGiftListener listener;
    /**
     * −1 means no banner is shown; hide() uses it to ignore calls for any other room.
     */
    private int shownRoom = -1;
    private CountDownTimer timer;

    public InterceptSendGift(Context context) {
        super(context);
    }

    public InterceptSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSectionGiftListener(SectionGiftAdapter.SectionGiftListener listener) {
        this.listener = listener;
    }

    public void show(int roomId) {
        shownRoom = roomId;
        setText(String.valueOf(roomId));
        setVisibility(View.VISIBLE);
        if (timer != null) timer.cancel();
        // The interval equals the total, so the timer acts as a one-shot 10 s delay; onTick does
        // nothing.
        timer = new CountDownTimer(10000, 10000) {
            @Override
            public void onTick(long left) {
            }

            @Override
            public void onFinish() {
                hide(shownRoom);
                if (listener != null) listener.countdownFinish();
            }
        }.start();
    }

    public void hide(int roomId) {
        // An end for a room other than the one shown leaves the banner and its timer alone.
        if (roomId != shownRoom) return;
        if (timer != null) timer.cancel();
        shownRoom = -1;
        setVisibility(View.GONE);
    }
}
