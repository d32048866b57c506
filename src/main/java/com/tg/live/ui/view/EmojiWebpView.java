package com.tg.live.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.tg.live.entity.Emoji;

/**
 * Shows a room emoji: the picture at {@link Emoji#getEmojiSvga()} (set by the room from the emoji's
 * list). An emoji is animated once; after that (or when marked static) only its still frame shows.
 */
public class EmojiWebpView extends AppCompatImageView {

    public EmojiWebpView(Context context) {
        this(context, null);
    }

    public EmojiWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadEmoji(Emoji emoji) {
        if (emoji == null || TextUtils.isEmpty(emoji.getEmojiSvga())) {
            setImageDrawable(null);
            return;
        }
        if (emoji.isStatic()) {
            Glide.with(this).asBitmap().load(emoji.getEmojiSvga()).into(this);
        } else {
            Glide.with(this).load(emoji.getEmojiSvga()).into(this);
            emoji.setPlay(true);
            emoji.setStatic(true);
        }
    }

    /** Plays the emoji's animation again. */
    public void playEmoji(Emoji emoji) {
        if (emoji == null) return;
        emoji.setStatic(false);
        loadEmoji(emoji);
    }
}
