/*
 * Turns barrage data into single-line white TextViews on the barrage background. A Barrage shows
 * its parsed sender name in yellow, then a full-width colon, then its parsed content; an AdBarrage
 * shows only its parsed content. Taps on Barrage views go through onBarrageClick to the Listener,
 * which gets an invite for type 3 and a plain click otherwise. Ad barrages get no click handler.
 */
package com.tg.live.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tg.barrageview.BarrageData;
import com.tg.barrageview.BarrageItemFactory;
import com.tg.live.R;
import com.tg.live.codec.CommandParser;
import com.tg.live.entity.AdBarrage;
import com.tg.live.entity.Barrage;

/**
 * Builds a barrage line ("name: text" on the barrage background) for the voice room; a tap on a
 * transport barrage (type 3) invites to its room, any other tap is a plain click.
 */
public class BarrageViewFactory implements BarrageItemFactory {

    private final Listener listener;

    public BarrageViewFactory(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, BarrageData data) {
        TextView view = new TextView(context);
        view.setSingleLine(true);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setBackgroundResource(R.drawable.bg_barrage);
        // Horizontal padding is 12 dp and vertical 4 dp, in pixels; at density 2 this gives 24 px
        // and 8 px.
        int h = DensityUtil.dp2px(12), v = DensityUtil.dp2px(4);
        view.setPadding(h, v, h, v);
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (data instanceof Barrage) {
            Barrage barrage = (Barrage) data;
            String name = CommandParser.parse(barrage.getFromName());
            if (!TextUtils.isEmpty(name)) {
                text.append(name).append("：");
                // The span covers [0, length) at this point, so only the name and colon turn
                // yellow; content appended after it stays white.
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDF2A")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append(CommandParser.parse(barrage.getContent()));
            view.setOnClickListener(x -> onBarrageClick(barrage));
        } else if (data instanceof AdBarrage) {
            text.append(CommandParser.parse(((AdBarrage) data).getContent()));
        }
        view.setText(text);
        return view;
    }

    protected void onBarrageClick(Barrage barrage) {
        // With no listener set, taps are ignored.
        if (listener == null) return;
        if (barrage.getType() == 3) listener.onBarrageInvite(barrage);
        else listener.onBarrageClick(barrage);
    }

    public interface Listener {
        void onBarrageInvite(Barrage barrage);

        void onBarrageClick(Barrage barrage);
    }
}
