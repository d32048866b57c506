/*
 * Shows one row per AddUserInfo with its user text and a delete icon. Taps are reported by row
 * position to a single SelectionListener: tapping the row selects it and tapping the icon
 * deselects it.
 */
package com.tg.live.ui.adapter;

import android.view.View;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.TextImageHolder;
import com.tg.live.entity.AddUserInfo;
import com.tg.live.listener.SelectionListener;

import java.util.List;

public class AddUserAdapter extends BaseBindingAdapter<AddUserInfo, TextImageHolder> {

    /**
     * This listener is optional. Until setListener is called, both kinds of tap are ignored.
     */
    private SelectionListener selectionListener;
    public AddUserAdapter(List<AddUserInfo> item) {
        super(item, R.layout.item_text_image);
    }

    @Override
    protected void convert(TextImageHolder holder, AddUserInfo item, int position) {
        holder.tvUser.setText(item.getUser());
        // The position is captured when the row is bound, so the listener receives the index the
        // row had at its last bind.
        holder.ivDelete.setOnClickListener(v -> onDeleteClick(position, v));
        holder.getRoot().setOnClickListener(v -> onAddClick(position, v));
    }

    private void onDeleteClick(int position, View v) {
        if (selectionListener != null) {
            selectionListener.onDeselected(position);
        }
    }

    private void onAddClick(int position, View v) {
        if (selectionListener != null) {
            selectionListener.onSelected(position);
        }
    }

    public void setListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
