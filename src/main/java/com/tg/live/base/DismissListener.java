package com.tg.live.base;

public interface DismissListener {

    /**
     * Notify if dialog has been dismissed.
     */
    void onDismiss(String tag);
}
