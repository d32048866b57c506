package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * One row of a settings list: a title on the left (android:text), an optional tip, and a tail on the
 * right. The tail is a Switch when the layout says android:checkable="true", otherwise a value text;
 * callers may swap it (setTailView) or add more views before it (addTailView).
 */
public class SettingItem extends LinearLayout {

    private final TextView titleView;
    private final TextView tipView;
    private View tailView;
    private ImageView tailImage;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        CharSequence title = a.getText(0);
        boolean checkable = a.getBoolean(1, false);
        a.recycle();
        titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tipView = new TextView(context);
        tipView.setVisibility(GONE);
        addView(tipView);
        tailView = checkable ? new Switch(context) : new TextView(context);
        addView(tailView);
    }

    public View getTailView() {
        return tailView;
    }

    /** Replaces the tail with the given view; the old one is removed. */
    public void setTailView(View view) {
        removeView(tailView);
        tailView = view;
        addView(view);
    }

    /** Adds a view just before the tail (e.g. a portrait). */
    public void addTailView(View view) {
        addView(view, indexOfChild(tailView));
    }

    public void setTailValue(String value) {
        if (tailView instanceof TextView) ((TextView) tailView).setText(value);
    }

    public String getTailValue() {
        return tailView instanceof TextView ? ((TextView) tailView).getText().toString() : "";
    }

    public void setTailImage(int resId) {
        if (tailImage == null) {
            tailImage = new ImageView(getContext());
            addTailView(tailImage);
        }
        tailImage.setImageResource(resId);
    }

    /** A null or empty tip hides it. */
    public void setTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(tip == null || tip.isEmpty() ? GONE : VISIBLE);
    }
}
