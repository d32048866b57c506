/*
 * RecyclerView adapter for several item layouts that uses data binding. Subclasses map each view
 * type to a layout with registerItemType, and createHolder inflates the layout registered for the
 * requested type. bindHolder passes the binding, the item cast to T and its position to convert.
 * The mapping must be filled before the first holder is created, and each view type the adapter
 * reports needs a registered layout.
 */
package com.tg.live.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tiange.album.BaseRecyclerAdapter;

import java.util.List;

public abstract class BaseMultiTypeBindingAdapter<T> extends BaseRecyclerAdapter {

    private SparseIntArray viewTypeLayouts;

    public BaseMultiTypeBindingAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are raw BindingViewHolders because holders of different types carry different
        // binding classes.
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public final BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        // The layout is looked up by view type; the generic ViewDataBinding leaves convert to cast
        // it to the concrete binding for that type.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutIdForType(viewType), parent, false);
        BindingViewHolder holder = new BindingViewHolder<>(binding);
        onHolderCreated(parent, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public final void bindHolder(BindingViewHolder holder, int position) {
        // This method is final, so subclasses can change binding only through convert.
        convert(holder.getBinding(), (T) dataList.get(position), position);
    }

    private int getLayoutIdForType(int viewType) {
        // An unregistered type yields -404, which is not a layout id, so inflation fails for it;
        // the map also stays null until registerItemType has run at least once.
        return viewTypeLayouts.get(viewType, -404);
    }

    protected void registerItemType(int itemViewType, @LayoutRes int layoutResId) {
        // Created on first registration; registering the same view type again replaces its layout.
        if (viewTypeLayouts == null) {
            viewTypeLayouts = new SparseIntArray();
        }
        viewTypeLayouts.put(itemViewType, layoutResId);
    }

    /**
     * The subclass must cast binding to the binding class of the layout registered for this item's
     * view type.
     */
    protected abstract void convert(ViewDataBinding binding, T item, int position);
}
