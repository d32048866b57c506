/*
 * Callback contract for reporting an item's checked state, a cancel and a dismissal.
 */
package com.tg.live.listener;

/**
 * item切换选中监听类
 */
public interface ItemCheckListener {
    void onItemChecked(int position, boolean checked);

    void onCancel();

    void onDismiss();
}
