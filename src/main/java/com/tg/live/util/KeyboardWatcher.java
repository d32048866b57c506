package com.tg.live.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a screen's root view, with the keyboard's
 * height in px (the part of the root it covers).
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View root;
    private OnSoftKeyboardListener listener;
    private boolean showing;

    public KeyboardWatcher(View root) {
        this.root = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight() - visible.bottom;
        // Less than a sixth of the screen is a navigation or status bar, not a keyboard.
        boolean shown = height > root.getRootView().getHeight() / 6;
        if (shown != showing) {
            showing = shown;
            if (listener != null) listener.onSoftKeyboard(shown, shown ? height : 0);
        }
    }

    public interface OnSoftKeyboardListener {
        void onSoftKeyboard(boolean shown, int height);
    }
}
