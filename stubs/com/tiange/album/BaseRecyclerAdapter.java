// Stand-in for the maker's album module (com.tiange.album.BaseRecyclerAdapter, not served): a
// RecyclerView adapter over a data list that reports taps on a row to an OnItemClickListener.
package com.tiange.album;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List dataList;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List data) {
        dataList = data == null ? new ArrayList() : data;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Called by subclasses for each new holder: a tap on its row goes to the item click listener. */
    protected void onHolderCreated(ViewGroup parent, RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                Object item = position < dataList.size() ? dataList.get(position) : null;
                onItemClickListener.onItemClick(parent, v, item, position);
            }
        });
    }
}
