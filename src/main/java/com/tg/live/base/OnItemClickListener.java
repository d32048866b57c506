/*
 * Callback for a click on a list item that gives the clicked view and its position.
 */
package com.tg.live.base;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View v, int position);
}
