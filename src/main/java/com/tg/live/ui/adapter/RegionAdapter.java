/*
 * Lists region names and marks the one equal to the selected region with a visible status view.
 * Regions and selectedRegion start null and both binding and getItemCount read them, so setRegions
 * must be called before the list is laid out. Taps report only the position through
 * OnRegionSelectedListener. The adapter never changes its own selection, so the caller must call
 * setRegions again to move the mark.
 */
package com.tg.live.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {

    private List<String> regions;
    private OnRegionSelectedListener listener;
    /**
     * Compared with each region name by equals; exactly the matching rows show their status view.
     */
    private String selectedRegion;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RegionViewHolder viewHolder = (RegionViewHolder) holder;
        viewHolder.name.setText(regions.get(position));
        // INVISIBLE rather than GONE keeps the status view's space in unselected rows.
        viewHolder.status.setVisibility(selectedRegion.equals(regions.get(position)) ? View.VISIBLE : View.INVISIBLE);
        // The position is captured at bind time and passed unchanged to the listener.
        viewHolder.itemView.setOnClickListener(v -> onRegionClick(position, v));
    }

    private void onRegionClick(int position, View v) {
        // Taps are ignored while no listener is set.
        if (listener != null)
            listener.onRegionSelected(position);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and the selection together, then rebinds every row.
     */
    public void setRegions(List<String> regions, String selectedRegion) {
        this.regions = regions;
        this.selectedRegion = selectedRegion;
        notifyDataSetChanged();
    }

    public interface OnRegionSelectedListener {
        void onRegionSelected(int position);
    }

    private class RegionViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView status;

        public RegionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status);
        }
    }
}
