/*
 * Sets a window's gravity and size; both methods ignore a null window.
 */
package com.tg.live.util;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    public static void setGravity(Window window, int gravity) {
        if (window == null) return;
        // Gravity is changed on the current attributes and then set back, which makes the window
        // apply the change.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    /** Width and height in px, or MATCH_PARENT / WRAP_CONTENT. */
    public static void setSize(Window window, int width, int height) {
        if (window == null) return;
        window.setLayout(width, height);
    }
}
