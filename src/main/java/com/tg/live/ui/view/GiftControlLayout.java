/*
 * Stacks two GiftChannelLayout lanes and shares gifts and lucky wins out among them. A gift first
 * joins any lane showing the same combo, then an idle lane, else the waiting queue. Every lane's
 * onIdle hook calls showWaiting, which drains the queue into lanes as they free up. In voice mode,
 * lanes() exposes only the first lane.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;

import java.util.ArrayDeque;

/**
 * Two gift lanes one above the other. A new gift joins the lane already showing its combo, else
 * takes a free lane, else waits its turn.
 */
public class GiftControlLayout extends LinearLayout {

    private final GiftChannelLayout[] channels = new GiftChannelLayout[2];
    /**
     * Holds Gift and LuckyWin objects in arrival order until a lane frees up.
     */
    private final ArrayDeque<Object> waiting = new ArrayDeque<>();
    private boolean voice;

    public GiftControlLayout(Context context) {
        this(context, null);
    }

    public GiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < channels.length; i++) {
            GiftChannelLayout channel = new GiftChannelLayout(context);
            channel.setOnIdle(this::showWaiting);
            channels[i] = channel;
            addView(channel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnCurrentListener(GiftChannelLayout.ChannelListener listener) {
        for (GiftChannelLayout channel : channels) {
            channel.setOnCurrentListener(listener);
        }
    }

    /** Voice rooms show gifts in one lane only. */
    public void setIsVoice(boolean voice) {
        this.voice = voice;
        // INVISIBLE, not GONE, in normal rooms keeps the second lane's space reserved while it is
        // empty.
        channels[1].setVisibility(voice ? GONE : INVISIBLE);
    }

    public void showGift(Gift gift) {
        // A combo is joined even while older items wait, because it needs no free lane.
        for (GiftChannelLayout channel : lanes()) {
            if (channel.isSameCombo(gift)) {
                channel.showGift(gift);
                return;
            }
        }
        GiftChannelLayout free = freeLane();
        if (free != null) {
            free.showGift(gift);
        } else {
            waiting.add(gift);
        }
    }

    /**
     * Lucky wins never join a combo; they always need an idle lane.
     */
    public void showGift(LuckyWin win) {
        GiftChannelLayout free = freeLane();
        if (free != null) {
            free.showGift(win);
        } else {
            waiting.add(win);
        }
    }

    public void clear() {
        waiting.clear();
        for (GiftChannelLayout channel : channels) {
            channel.clear();
        }
    }

    /** Height in pixels at which the lanes sit above the bottom of their parent. */
    public void setGiftControlLayoutHeight(int height) {
        // Without margin params, for example before the view has a parent, the call does nothing.
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.bottomMargin = height;
        setLayoutParams(lp);
    }

    private GiftChannelLayout[] lanes() {
        return voice ? new GiftChannelLayout[]{channels[0]} : channels;
    }

    private GiftChannelLayout freeLane() {
        for (GiftChannelLayout channel : lanes()) {
            if (channel.isIdle()) {
                return channel;
            }
        }
        return null;
    }

    private void showWaiting() {
        // Stops as soon as no lane is free. Example: both lanes busy with queue [A, B]; lane 0
        // hides, A takes it, lane 1 is still busy, and B keeps waiting. A polled item is never
        // re-queued, because a lane is free whenever it is shown.
        while (!waiting.isEmpty() && freeLane() != null) {
            Object next = waiting.poll();
            if (next instanceof Gift) {
                showGift((Gift) next);
            } else if (next instanceof LuckyWin) {
                showGift((LuckyWin) next);
            }
        }
    }
}
