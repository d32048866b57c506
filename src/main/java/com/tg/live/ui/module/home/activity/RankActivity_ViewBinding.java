/*
 * ButterKnife view binding for RankActivity: the constructor looks up flRank in the source view
 * and assigns it to the activity, and unbind later clears it.
 */
package com.tg.live.ui.module.home.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tg.live.R;

public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    public RankActivity_ViewBinding(RankActivity target, View source) {
        this.target = target;
        target.flRank = Utils.findRequiredViewAsType(source, R.id.flRank, "field 'flRank'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RankActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.flRank = null;
    }
}
