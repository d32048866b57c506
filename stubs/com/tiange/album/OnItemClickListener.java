// Stand-in for the maker's album module (com.tiange.album.OnItemClickListener, not served): told
// which row of a BaseRecyclerAdapter was tapped.
package com.tiange.album;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    /** parent is the RecyclerView, item the row's element of the adapter's data list. */
    void onItemClick(ViewGroup parent, View view, Object item, int position);
}
