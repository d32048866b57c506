package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;


/** Broadcaster's "more" panel while live: share entry. */
public class LiveMoreDialog extends Dialog {

    public LiveMoreDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView share = new TextView(activity);
        share.setText("分享");
        share.setOnClickListener(v -> dismiss());
        root.addView(share);
        setContentView(root);
        if (getWindow() != null) getWindow().setGravity(Gravity.BOTTOM);
    }
}
