/*
 * Builds one seat view: a head frame holding a round photo, a lock or free-seat picture, and an
 * emoji image with a count text on top, with a name and a gift count below it. setSize sets the
 * head size and stores the seat position, which only the empty-seat label uses. setLockSeat picks
 * between photo and picture and sets the name. setTalking swaps the head frame's background to
 * show or hide the ring. showEmoji shows the emoji over the photo and posts hideEmoji to clear it
 * after EMOJI_SHOW_MS; a newer emoji restarts that timer.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tg.live.R;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.DensityUtil;

/**
 * One voice seat: the seated user's round photo (iv_seat) in a ring that lights while the user
 * talks, a lock or free-seat picture (iv_boss) on a locked or empty seat, the user's name, the gift count and a
 * short-lived emoji (its picture, iv_svga, and its count) over the photo.
 */
public class VoiceTalkView extends LinearLayout {

    /**
     * An emoji stays over the photo for 3 seconds after the last showEmoji call.
     */
    private static final long EMOJI_SHOW_MS = 3000L;

    private final FrameLayout headLayout;
    private final CircleImageView seatImage;
    private final ImageView lockImage;
    private final ImageView emojiImage;
    private final TextView emojiText;
    private final TextView nameText;
    private final TextView giftCounter;
    /**
     * One oval drawable is reused; it appears only while it is the head frame's background.
     */
    private final GradientDrawable talkRing = new GradientDrawable();
    /**
     * Hides both emoji views together; showEmoji posts it and onDetachedFromWindow cancels it.
     */
    private final Runnable hideEmoji = new Runnable() {
        @Override
        public void run() {
            emojiImage.setVisibility(GONE);
            emojiText.setVisibility(GONE);
        }
    };
    /**
     * Read only by setLockSeat for the label of an empty seat.
     */
    private int position;

    public VoiceTalkView(Context context) {
        this(context, null);
    }

    public VoiceTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The same 2dp serves as the ring's stroke and the frame's padding, so the photo sits just
        // inside the ring.
        int ring = DensityUtil.dp2px(2);
        headLayout = new FrameLayout(context);
        talkRing.setShape(GradientDrawable.OVAL);
        talkRing.setStroke(ring, 0xFFFFD54F);
        headLayout.setPadding(ring, ring, ring, ring);
        seatImage = new CircleImageView(context);
        seatImage.setId(R.id.iv_seat);
        headLayout.addView(seatImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lockImage = new ImageView(context);
        lockImage.setId(R.id.iv_boss);
        lockImage.setVisibility(GONE);
        headLayout.addView(lockImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emojiImage = new ImageView(context);
        emojiImage.setId(R.id.iv_svga);
        emojiImage.setVisibility(GONE);
        headLayout.addView(emojiImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emojiText = new TextView(context);
        emojiText.setGravity(Gravity.CENTER);
        emojiText.setVisibility(GONE);
        headLayout.addView(emojiText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(headLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameText = new TextView(context);
        nameText.setSingleLine(true);
        nameText.setTextSize(11);
        nameText.setTextColor(0xFFFFFFFF);
        addView(nameText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        giftCounter = new TextView(context);
        giftCounter.setTextSize(10);
        giftCounter.setTextColor(0xFFFFD54F);
        addView(giftCounter, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Size of the photo in pixels; position is the seat's place (0 = host).
     */
    public void setSize(int width, int height, int position) {
        this.position = position;
        // Casts to LinearLayout's params, which the head frame got from addView in the
        // constructor.
        LayoutParams lp = (LayoutParams) headLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        headLayout.setLayoutParams(lp);
    }

    /**
     * Shows the seat's user, or the lock picture on a locked seat and the free-seat picture on an empty one.
     */
    public void setLockSeat(RoomUser user) {
        // A null user or an idx of 0 or less counts as an empty seat.
        boolean empty = user == null || user.getIdx() <= 0;
        // A locked seat gets the lock picture; any other seat gets the free-seat picture, which
        // only an empty seat shows.
        if (user != null && user.isLock()) {
            lockImage.setImageResource(android.R.drawable.ic_lock_lock);
        } else {
            lockImage.setImageResource(R.drawable.voice_seat_empty);
        }
        // Locked or empty: the picture shows and the photo is INVISIBLE, so it keeps its space; a
        // seated, unlocked user shows only the photo.
        lockImage.setVisibility(empty || user.isLock() ? VISIBLE : GONE);
        seatImage.setVisibility(empty || user.isLock() ? INVISIBLE : VISIBLE);
        if (!empty) {
            // A locked seat with a user still loads that user's photo and name; only the photo
            // stays hidden.
            seatImage.setImage(user.getPhoto());
            nameText.setText(user.getNickname());
        } else {
            seatImage.setImage(null);
            // An empty seat shows "主持" at position 0 and the number elsewhere, e.g. "3" at
            // position 3.
            nameText.setText(position == 0 ? "主持" : String.valueOf(position));
        }
        if (empty) {
            // An empty seat never keeps a talking ring from its last user.
            setTalking(false);
        }
    }

    /**
     * Lights the ring around the photo while the seated user talks.
     */
    public void setTalking(boolean talking) {
        // The frame's padding stays when the ring is removed, so the photo does not change size.
        headLayout.setBackground(talking ? talkRing : null);
    }

    public void setGiftCounter(int count) {
        giftCounter.setText(String.valueOf(count));
    }

    /**
     * Marks the photo with the emoji the user sent, for a few seconds.
     */
    public void showEmoji(Emoji emoji) {
        if (emoji == null) {
            return;
        }
        // Cancels the pending hide, so the new emoji gets the full 3 seconds.
        removeCallbacks(hideEmoji);
        Glide.with(this).load(emoji.getEmojiSvga()).into(emojiImage);
        emojiImage.setVisibility(VISIBLE);
        int count = emoji.getCount();
        // The count shows only above 1, e.g. 3 gives "×3" and 1 gives an empty text.
        emojiText.setText(count > 1 ? "×" + count : "");
        emojiText.setVisibility(VISIBLE);
        postDelayed(hideEmoji, EMOJI_SHOW_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending hide when the seat leaves the window.
        removeCallbacks(hideEmoji);
        super.onDetachedFromWindow();
    }
}
