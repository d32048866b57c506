/*
 * Builds the broadcaster's bottom action panel from dialog_live_more and wires each tile to a
 * toggle kept in static LiveActionStatus fields. Because that state outlives any one dialog, the
 * constructor reads it first, so every newly opened dialog shows the current on/off marks. Each
 * tap then flips the field, updates the tile's selected state and hands the new value to post,
 * which sends it on the default EventBus. The share tile only closes the dialog and runs the
 * Runnable given by setShareListener.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tg.live.R;
import com.tg.live.entity.LiveActionStatus;
import com.tg.live.entity.event.EventLiveAction;

import org.greenrobot.eventbus.EventBus;

/**
 * Broadcaster's "more" panel while live: flip the camera (action 1), flash (2), beauty (3) and the
 * chat filter (4) go to the room as EventLiveAction, their states kept in LiveActionStatus; share
 * hands on to the share listener.
 */
public class LiveMoreDialog extends Dialog {

    private Runnable shareListener;

    public LiveMoreDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_more);
        View flash = findViewById(R.id.tv_live_flash);
        View beauty = findViewById(R.id.tv_live_beauty);
        View filter = findViewById(R.id.tv_live_filter);
        // Selection mirrors the static state read here; the camera tile has no on/off mark, so it
        // is not set.
        flash.setSelected(LiveActionStatus.flashOn);
        beauty.setSelected(LiveActionStatus.beauty > 0);
        filter.setSelected(LiveActionStatus.filterChat);
        findViewById(R.id.tv_live_camera).setOnClickListener(v -> {
            LiveActionStatus.frontCamera = !LiveActionStatus.frontCamera;
            post(1, LiveActionStatus.frontCamera);
        });
        flash.setOnClickListener(v -> {
            LiveActionStatus.flashOn = !LiveActionStatus.flashOn;
            v.setSelected(LiveActionStatus.flashOn);
            post(2, LiveActionStatus.flashOn);
        });
        beauty.setOnClickListener(v -> {
            // Beauty is a level, not a flag: any positive level switches it off to 0, and 0
            // switches it on at 50 (30 becomes 0, 0 becomes 50); the event carries only whether it
            // is now on.
            LiveActionStatus.beauty = LiveActionStatus.beauty > 0 ? 0 : 50;
            v.setSelected(LiveActionStatus.beauty > 0);
            post(3, LiveActionStatus.beauty > 0);
        });
        filter.setOnClickListener(v -> {
            LiveActionStatus.filterChat = !LiveActionStatus.filterChat;
            v.setSelected(LiveActionStatus.filterChat);
            post(4, LiveActionStatus.filterChat);
        });
        findViewById(R.id.tv_live_share).setOnClickListener(v -> {
            // The panel closes before the listener runs; with no listener set, the tap only closes
            // it.
            dismiss();
            if (shareListener != null) shareListener.run();
        });
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrap-content height makes the dialog sit along
            // the screen's bottom edge; this is skipped when there is no window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setShareListener(Runnable shareListener) {
        this.shareListener = shareListener;
    }

    private static void post(int action, boolean value) {
        EventBus.getDefault().post(new EventLiveAction(action, value));
    }
}
