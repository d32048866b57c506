/*
 * A horizontal, centred LinearLayout that combines an icon ImageView and a TextView into one
 * clickable button. The icon is hidden until a drawable is set. Disabling the button dims all of
 * it to 60% alpha.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button made of an optional icon followed by a label; disabled looks dimmed.
 */
public class ImageTextButton extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Makes the layout itself take clicks and pressed state, since its children are not
        // clickable.
        setClickable(true);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        // The label follows the parent's pressed and enabled states, so a colour state list on the
        // text reacts to the whole button.
        textView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }

    /**
     * Null hides the icon.
     */
    public void setButtonIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha is applied to the whole layout, so the icon and the label dim together.
        setAlpha(enabled ? 1f : 0.6f);
    }
}
