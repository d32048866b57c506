package com.tg.live.util;

import android.text.TextUtils;

import com.tg.live.entity.Barrage;

/**
 * Barrage lines of the live room: the same line as the voice room, with the live room's taps —
 * transport (type 3) to the anchor's room, game win (type 4) to the game, a barrage with a link
 * to its page, any other to the sender's card.
 */
public class RoomBarrageViewFactory extends BarrageViewFactory {

    private final BarrageClickListener clickListener;

    public RoomBarrageViewFactory(BarrageClickListener listener) {
        super(null);
        clickListener = listener;
    }

    @Override
    protected void onBarrageClick(Barrage barrage) {
        if (clickListener == null) return;
        if (barrage.getType() == 3) clickListener.onBarrageTransferClick(barrage);
        else if (barrage.getType() == 4) clickListener.onBarrageGameClick(barrage);
        else if (!TextUtils.isEmpty(barrage.getUrl())) clickListener.onBarrageUrlClick(barrage);
        else clickListener.onBarrageUserClick(barrage);
    }

    public interface BarrageClickListener {
        void onBarrageUserClick(Barrage barrage);

        void onBarrageTransferClick(Barrage barrage);

        void onBarrageGameClick(Barrage barrage);

        void onBarrageUrlClick(Barrage barrage);
    }
}
