/*
 * Wires the views in PerssionDialogFragment's layout to the fragment's fields and routes clicks on
 * the close button and the four rows to its onViewClicked. The constructor does all the lookups at
 * bind time and keeps its own references to the clickable views. unbind undoes both, so the
 * fragment lets go of the views when its view is destroyed.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.live.R;

public class PerssionDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private PerssionDialogFragment target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields first and still needs
     * these views to remove their listeners.
     */
    private View viewIvClose;
    private View viewTvCamera;
    private View viewTvMic;
    private View viewTvPush;
    private View viewTvTf;

    @UiThread
    public PerssionDialogFragment_ViewBinding(final PerssionDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing from the layout, so a
        // layout without one of these views fails at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
        // quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views, like the check icons below, are bound without click handlers.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onViewClicked'");
        // The row fields are typed View, so no cast is needed here.
        target.tvPush = view;
        viewTvPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onViewClicked'");
        target.tvCamera = view;
        viewTvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mic, "field 'tvMic' and method 'onViewClicked'");
        target.tvMic = view;
        viewTvMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tf, "field 'tvTf' and method 'onViewClicked'");
        target.tvTf = view;
        viewTvTf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.ivSuccessPush = Utils.findRequiredViewAsType(source, R.id.ivSuccessPush, "field 'ivSuccessPush'", ImageView.class);
        target.ivSuccessCamera = Utils.findRequiredViewAsType(source, R.id.ivSuccessCamera, "field 'ivSuccessCamera'", ImageView.class);
        target.ivSuccessMic = Utils.findRequiredViewAsType(source, R.id.ivSuccessMic, "field 'ivSuccessMic'", ImageView.class);
        target.ivSuccessTf = Utils.findRequiredViewAsType(source, R.id.ivSuccessTf, "field 'ivSuccessTf'", ImageView.class);
    }

    @Override
    public void unbind() {
        PerssionDialogFragment target = this.target;
        // A second call throws here instead of failing later on the nulled references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.iv = null;
        target.tvTip = null;
        target.tvPush = null;
        target.tvCamera = null;
        target.tvMic = null;
        target.tvTf = null;

        target.ivSuccessPush = null;
        target.ivSuccessCamera = null;
        target.ivSuccessMic = null;
        target.ivSuccessTf = null;

        // The listeners are removed so the views no longer hold the fragment through these
        // anonymous classes.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvPush.setOnClickListener(null);
        viewTvPush = null;
        viewTvCamera.setOnClickListener(null);
        viewTvCamera = null;
        viewTvMic.setOnClickListener(null);
        viewTvMic = null;
        viewTvTf.setOnClickListener(null);
        viewTvTf = null;
    }
}
