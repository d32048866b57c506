/*
 * Banner page holder for room events. createView makes one centered white-text TextView on a
 * partly transparent background, and bindData sets the event's name on that view. createView must
 * therefore come before bindData on the same holder.
 */
package com.tg.live.third.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tg.live.entity.RoomEvent;
import com.tg.live.third.holder.PageHolder;

/**
 * One page of a room's event banner: the event's name on a tinted card.
 */
public class EventBannerHolder implements PageHolder<RoomEvent> {
    private TextView nameView;

    @Override
    public View createView(Context context) {
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(0xFFFFFFFF);
        nameView.setBackgroundColor(0x99FF6F00);
        return nameView;
    }

    @Override
    public void bindData(Context context, int position, RoomEvent data) {
        nameView.setText(data.getName());
    }
}
