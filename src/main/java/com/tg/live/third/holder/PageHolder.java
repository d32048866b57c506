package com.tg.live.third.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one banner page and fills it with that page's item.
 */
public interface PageHolder<T> {
    View createView(Context context);

    void bindData(Context context, int position, T data);
}
