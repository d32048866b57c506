package com.tg.live.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that keeps the data binding of its item layout.
 */
public class BindingViewHolder<VB extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final VB binding;

    public BindingViewHolder(VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public VB getBinding() {
        return binding;
    }
}
