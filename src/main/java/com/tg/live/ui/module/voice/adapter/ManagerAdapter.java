/*
 * Shows a list of strings, one per row, by setting each string as the text of the row's name view
 * through BaseBindingAdapter.
 */
package com.tg.live.ui.module.voice.adapter;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.ManagerItemBinding;

import java.util.List;

public class ManagerAdapter extends BaseBindingAdapter<String, ManagerItemBinding> {

    public ManagerAdapter(List<String> data) {
        super(data, R.layout.rv_manager_layout);
    }

    @Override
    protected void convert(ManagerItemBinding binding, String item, int position) {
        binding.nameView.setText(item);
    }
}
