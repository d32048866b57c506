/*
 * Callback pair reporting that the item at a position was selected or deselected.
 */
package com.tg.live.listener;

/**
 * item选择监听
 */
public interface SelectionListener {
    void onSelected(int position);

    void onDeselected(int position);
}
