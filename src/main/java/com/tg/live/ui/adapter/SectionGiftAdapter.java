package com.tg.live.ui.adapter;

/** Section-gift pieces the room overlay uses: the countdown callback of the quick/intercept gift views. */
public class SectionGiftAdapter {

    public interface SectionGiftListener {
        /** The view's countdown ran out. */
        void countdownFinish();
    }
}
