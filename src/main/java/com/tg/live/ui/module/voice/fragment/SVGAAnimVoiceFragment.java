/*
 * Plays gift animations on a FrameLayout, using plain view property animations of the gift's icon
 * loaded with Glide. Requests that arrive before the layer has a size are stored in pending as
 * {gift, multi, seats} arrays and replayed by a task posted on the layer; later requests play at
 * once. Each play adds one ImageView per target. The view grows in the centre, then moves to its
 * seat while shrinking and fading, and is removed at the end.
 */
package com.tg.live.ui.module.voice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.tg.live.entity.Gift;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.manager.GiftRepository;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift animation layer over the voice room (no SVGA player here): each gift's icon grows in the
 * middle of the screen and flies to every receiving seat, or stays in the middle when no seat
 * receives it.
 */
public class SVGAAnimVoiceFragment extends Fragment {

    private FrameLayout layer;
    /**
     * Filled by newInstance, and by playGift while the layer has no width; emptied by the posted
     * replay.
     */
    private final List<Object[]> pending = new ArrayList<>();

    public static SVGAAnimVoiceFragment newInstance(Gift gift, boolean multi, List<VoiceSeatInfo> seats) {
        SVGAAnimVoiceFragment f = new SVGAAnimVoiceFragment();
        // The first gift is queued, not played, because the layer view doesn't exist yet.
        f.pending.add(new Object[]{gift, multi, seats});
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layer = new FrameLayout(inflater.getContext());
        // The posted task runs after the layer has been attached and laid out, so play sees its
        // real width and height.
        layer.post(() -> {
            for (Object[] p : pending) play((Gift) p[0], (Boolean) p[1], (List<VoiceSeatInfo>) p[2]);
            pending.clear();
        });
        return layer;
    }

    public void playGift(Gift gift, boolean multi, List<VoiceSeatInfo> seats) {
        // Zero width means no layout yet, and centring would go wrong. For example, width 0 with
        // an 80 dp icon gives cx = -40 dp, off the left edge.
        if (layer == null || layer.getWidth() == 0) {
            pending.add(new Object[]{gift, multi, seats});
        } else {
            play(gift, multi, seats);
        }
    }

    private void play(Gift gift, boolean multi, List<VoiceSeatInfo> seats) {
        int size = DensityUtil.dp2px(80);
        // These are the top-left coordinates of the centred square. For example, a width of 1080
        // px with size 240 px gives cx = 420.
        float cx = (layer.getWidth() - size) / 2f, cy = (layer.getHeight() - size) / 2f;
        // Without multi, or with no seats, a single null target is used so the icon stays in the
        // centre. Otherwise the caller's own list is used.
        List<VoiceSeatInfo> targets = multi && seats != null && !seats.isEmpty() ? seats : new ArrayList<>();
        if (targets.isEmpty()) targets.add(null);
        String icon = GiftRepository.getInstance().getGiftIconPath(gift);
        for (VoiceSeatInfo seat : targets) {
            ImageView v = new ImageView(layer.getContext());
            layer.addView(v, new FrameLayout.LayoutParams(size, size));
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(icon).into(v);
            v.setX(cx);
            v.setY(cy);
            v.setScaleX(0.2f);
            v.setScaleY(0.2f);
            v.animate().scaleX(1f).scaleY(1f).setDuration(600).withEndAction(() -> {
                // The icon is centred on the seat by adding half the size difference. For example,
                // seat x 100, seat width 200 and size 240 give 100 + (-40)/2 = 80.
                float tx = seat == null ? cx : seat.getxLocation() + (seat.getWidth() - size) / 2f;
                float ty = seat == null ? cy : seat.getyLocation() + (seat.getHeight() - size) / 2f;
                // The second phase takes 900 ms: the icon moves, shrinks to 40% and fades out. The
                // view is then removed, so icons don't pile up in the layer.
                v.animate().x(tx).y(ty).scaleX(0.4f).scaleY(0.4f).alpha(0f).setDuration(900)
                        .withEndAction(() -> layer.removeView(v)).start();
            }).start();
        }
    }
}
