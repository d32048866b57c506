/*
 * Generic RecyclerView adapter for one item layout that uses data binding. onCreateViewHolder
 * inflates the fixed layout into a binding wrapped in a BindingViewHolder. onBindViewHolder casts
 * the stored item to T and hands binding, item and position to the subclass's convert. Subclasses
 * supply only convert, and an item click listener can be stored for them.
 */
package com.tg.live.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tiange.album.BaseRecyclerAdapter;

import java.util.List;

public abstract class BaseBindingAdapter<T, VB extends ViewDataBinding> extends BaseRecyclerAdapter {

    private int layoutId;
    /**
     * Stored for subclasses to call from convert or onHolderCreated; this adapter never calls it
     * itself.
     */
    protected OnItemClickListener listener;

    public BaseBindingAdapter(List<T> data, int layoutResId) {
        super(data);
        layoutId = layoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: every holder this adapter creates comes from createHolder, so it is a
        // BindingViewHolder of VB.
        bindHolder((BindingViewHolder<VB>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public final BindingViewHolder<VB> createHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches item views itself; the parent only
        // supplies layout params here.
        VB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        BindingViewHolder<VB> holder = new BindingViewHolder<>(binding);
        // Base adapter hook, run once for each new holder before it is returned for binding.
        onHolderCreated(parent, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void bindHolder(BindingViewHolder<VB> holder, int position) {
        // The cast to T is unchecked, so the data list must hold only T items.
        convert(holder.getBinding(), (T) dataList.get(position), position);
    }


    protected abstract void convert(VB binding, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
