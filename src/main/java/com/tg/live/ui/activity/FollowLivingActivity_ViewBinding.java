/*
 * Binds four views of FollowLivingActivity by id into its fields when constructed, and clears them
 * in unbind. Utils.findRequiredViewAsType fails when a view is missing or has another type, and
 * its message names the field.
 */
package com.tg.live.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tg.live.R;

/** ButterKnife binding of FollowLivingActivity's @BindView fields (written by hand; no annotation processor). */
public class FollowLivingActivity_ViewBinding implements Unbinder {
    private FollowLivingActivity target;

    public FollowLivingActivity_ViewBinding(FollowLivingActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.toHot = Utils.findRequiredViewAsType(source, R.id.link_mattress, "field 'toHot'", TextView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FollowLivingActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above; the view fields are
        // then nulled so the activity keeps no stale views.
        this.target = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.toHot = null;
        target.noDataLayout = null;
    }
}
