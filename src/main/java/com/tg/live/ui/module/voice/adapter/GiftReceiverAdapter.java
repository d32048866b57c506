/*
 * Binds the list of possible gift receivers through BaseBindingAdapter, each row a checkbox and a
 * name. The last row is the select-all entry and shows a fixed label instead of a nickname. A tap
 * anywhere on a row is forwarded to its checkbox, whose click recolours the name from the item's
 * check state and reports the checkbox's new state and the row position to
 * OnCheckedChangeListener.
 */
package com.tg.live.ui.module.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.GiftReceiverBinding;
import com.tg.live.entity.GiftRoomUser;

import java.util.List;

public class GiftReceiverAdapter extends BaseBindingAdapter<GiftRoomUser, GiftReceiverBinding> {

    private Context context;
    private OnCheckedChangeListener checkedChangeListener;

    public GiftReceiverAdapter(Context context, List<GiftRoomUser> data) {
        super(data, R.layout.gift_receiver_item);
        this.context = context;
    }

    @Override
    protected void convert(GiftReceiverBinding binding, GiftRoomUser item, int position) {
        // Checkbox and colour come from the item, so recycled rows show the stored selection.
        binding.checkBox.setChecked(item.isCheck());
        TextView tv = binding.nameView;
        // the last entry is the "select all" item
        if(position ==dataList.size()-1){
            tv.setText(context.getString(R.string.voice_all_select));
        }else{
            tv.setText(item.getRoomUser().getNickname());
        }

        tv.setTextColor(item.isCheck() ? ContextCompat.getColor(context,R.color.color_FECD0A):Color.WHITE);
        binding.checkBox.setOnClickListener(v -> updateCheckState(tv, item, binding, position, v));
        binding.getRoot().setOnClickListener(v -> {
            clickCheckBox(binding, v);
        });
    }


    private void updateCheckState(TextView tv, GiftRoomUser item, GiftReceiverBinding binding, int position, View v) {
        // The colour is read from item.isCheck() before the listener is told, so it reflects the
        // item as it stands at that moment.
        tv.setTextColor(item.isCheck() ? ContextCompat.getColor(context,R.color.color_FECD0A) : Color.WHITE);
        checkedChangeListener.onCheckedChanged(binding.checkBox.isChecked(),position);
    }

    private static void clickCheckBox(GiftReceiverBinding binding, View v) {
        binding.checkBox.performClick();
    }

    /**
     * Needs to be set before any row is clicked, since updateCheckState calls it directly.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
       this.checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked,int position);
    }
}
