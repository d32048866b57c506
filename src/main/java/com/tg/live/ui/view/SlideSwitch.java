/*
 * A tap toggles a two-state flag, mirrors it in the view's selected state and reports the new
 * value to the listener.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Two-state switch: a tap toggles it and reports the new state. */
public class SlideSwitch extends View {

    public interface OnChangeListener {
        void onChange(SlideSwitch view, boolean open);
    }

    private boolean open;
    private OnChangeListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every tap flips the current state through setOpen.
        setOnClickListener(v -> setOpen(!open));
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        setOpen(false);
    }

    /**
     * Calls the listener on every call, even when the state does not change, e.g. close() on a
     * switch that is already closed.
     */
    private void setOpen(boolean open) {
        this.open = open;
        // The selected state mirrors open, so state-list drawables can show it.
        setSelected(open);
        if (listener != null) listener.onChange(this, open);
    }
}
