/*
 * An outgoing voice-message bubble built like the incoming one from the right voice layout. The
 * minimum and maximum widths come from the screen width, and setData shows the audio length and
 * sizes the bubble from it. The red dot is always hidden here, whatever the item's read state.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.live.R;
import com.tg.live.im.entity.ChatDetailInfo;

public class VoiceRightView extends RelativeLayout {
    public LinearLayout animLayout;
    public ImageView animIcon;
    public ImageView redDot;
    public TextView timeText;
    private int minWidth;
    private int maxWidth;

    public VoiceRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im__right_voice, this, true);
        animLayout = view.findViewById(R.id.animLl);
        animIcon = view.findViewById(R.id.animIv);
        redDot = view.findViewById(R.id.redHot);
        timeText = view.findViewById(R.id.time);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // On a 720-pixel-wide screen, minWidth is 100 and maxWidth is 324 after truncation.
        minWidth = (int) (dm.widthPixels * 0.14f);
        maxWidth = (int) (dm.widthPixels * 0.45f);
    }

    /**
     * With those widths, a 10-second clip gives 100 + 324 / 60 × 10 = 154 pixels.
     */
    public void setData(ChatDetailInfo item) {
        timeText.setText(String.valueOf(item.getAudioLen()));
        // Bubble grows with the audio length, scaled over 60 seconds
        animLayout.getLayoutParams().width = (int) (minWidth + (maxWidth / 60f) * item.getAudioLen());
        // Hidden on every call, so the item's read value never affects this view.
        redDot.setVisibility(GONE);
    }
}
