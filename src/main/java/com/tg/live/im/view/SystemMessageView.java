/*
 * A compound list item that inflates the system-message layout into itself and exposes its child
 * views as public fields for callers to fill. The count and level views start hidden. Both
 * constructors take an AttributeSet, so the view is built from XML or with attributes.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.live.R;

public class SystemMessageView extends RelativeLayout {
    public ImageView userHead;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public TextView countView;
    public ImageView levelIcon;

    public SystemMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the inflated layout a child of this view, so the returned view
        // is this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_system_message, this, true);
        userHead = view.findViewById(R.id.user_head);
        titleView = view.findViewById(R.id.message_title);
        contentView = view.findViewById(R.id.message_content);
        timeView = view.findViewById(R.id.message_time);
        countView = view.findViewById(R.id.message_count);
        levelIcon = view.findViewById(R.id.user_level);
        // Hidden by default; a caller has to make these visible when it has a count or a level to
        // show.
        countView.setVisibility(GONE);
        levelIcon.setVisibility(GONE);
    }
}
