/*
 * A modal dialog with a spinner followed by a message, built in code with no layout file; callers
 * get it from create and set the text with setMessage.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tg.live.util.DensityUtil;

/**
 * A small modal dialog with a spinner and a message, shown while some work runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    private LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // One 16dp pad, converted to pixels, frames the whole box; the message gets it only on its
        // left, as the gap after the spinner.
        int pad = DensityUtil.dp2px(16);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(pad, 0, 0, 0);
        root.addView(messageView);
        setContentView(root);
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
