/*
 * Builds a vertical layout of a row (icon, three stacked texts, an action button) above a 1 px
 * divider. The setters each write one child view, so a list adapter can fill and reuse an item in
 * any order. The action button's click runs the listener given to setOnAction, and setButtonEnable
 * and setActionSelect change that button's enabled and selected states on their own.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.util.DensityUtil;

import com.bumptech.glide.Glide;

/**
 * One task row: icon, task name, info line and reward coins, an action button, and a divider line
 * under it. The button runs the action set with setOnAction.
 */
public class TaskItem extends LinearLayout {

    public interface OnActionListener {
        void onAction();
    }

    private final ImageView iconView;
    private final TextView typeView;
    private final TextView infoView;
    private final TextView coinView;
    private final Button actionView;
    private final View divideView;

    public TaskItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // The icon is a fixed 44dp square.
        int size = DensityUtil.dp2px(44);
        row.addView(iconView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        typeView = new TextView(context);
        infoView = new TextView(context);
        coinView = new TextView(context);
        texts.addView(typeView);
        texts.addView(infoView);
        texts.addView(coinView);
        // Width 0 with weight 1 lets the texts take all the width the icon and the button leave.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView = new Button(context);
        row.addView(actionView);
        // Height 0 with weight 1 makes the row fill the item's height minus the divider, so the
        // item's own layout params set its height.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        divideView = new View(context);
        divideView.setBackgroundColor(0xffeeeeee);
        addView(divideView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIcon(String url) {
        // Glide loads the URL asynchronously and ties the request to the icon view's lifecycle.
        Glide.with(iconView).load(url).into(iconView);
    }

    public void setTaskType(String type) {
        typeView.setText(type);
    }

    public void setTaskInfo(String info) {
        infoView.setText(info);
    }

    public void setTaskCoin(String coin) {
        coinView.setText(coin);
    }

    public void setTaskAction(String action) {
        actionView.setText(action);
    }

    public void setButtonEnable(boolean enable) {
        actionView.setEnabled(enable);
    }

    /** A selected action shows the finished look. */
    public void setActionSelect(boolean select) {
        // Selected is separate from enabled, so a button can be enabled and show the finished look
        // at the same time.
        actionView.setSelected(select);
    }

    public void setDivideViewVisibility(int visibility) {
        divideView.setVisibility(visibility);
    }

    public void setOnAction(OnActionListener listener) {
        // Each call replaces the previous click handler.
        actionView.setOnClickListener(v -> listener.onAction());
    }
}
