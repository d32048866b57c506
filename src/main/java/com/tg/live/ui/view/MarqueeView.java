/*
 * A single-line, end-ellipsized text view that cycles through a list of messages. setMessages
 * swaps in a new list and shows its first entry at once. The next runnable then reposts itself
 * every 3 seconds while more than one message is held.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/** One-line view that shows its messages in turn, every 3 seconds. */
public class MarqueeView extends AppCompatTextView {

    private final List<String> messages = new ArrayList<>();
    private int index;
    /**
     * Shows entries in order by index modulo size (with three messages: 0, 1, 2, 0, ...); a single
     * message is shown once and never rescheduled, and an empty list leaves the text blank.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (messages.isEmpty()) return;
            setText(messages.get(index++ % messages.size()));
            if (messages.size() > 1) postDelayed(this, 3000L);
        }
    };

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMessages(List<String> list) {
        clear();
        if (list != null) messages.addAll(list);
        next.run();
    }

    public void clear() {
        // Removing the pending runnable first stops a second rotation loop from starting when
        // setMessages is called again.
        removeCallbacks(next);
        messages.clear();
        index = 0;
        setText("");
    }
}
