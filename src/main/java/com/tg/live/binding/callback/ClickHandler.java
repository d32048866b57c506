package com.tg.live.binding.callback;

import android.view.View;

/**
 * Click listener of a data-binding layout: hands each click back to the binding with the id of
 * the view it was made for.
 */
public final class ClickHandler implements View.OnClickListener {

    private final ClickCallbackListener listener;
    private final int sourceId;

    public ClickHandler(ClickCallbackListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.dispatchClick(sourceId, view);
    }

    public interface ClickCallbackListener {
        void dispatchClick(int sourceId, View view);
    }
}
