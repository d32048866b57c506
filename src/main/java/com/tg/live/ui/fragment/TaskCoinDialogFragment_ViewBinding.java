/*
 * Binds TaskCoinDialogFragment's annotated fields to views in a given root: each required view is
 * looked up by id, cast and assigned to the target. btn_ok is also wired to target.onClick through
 * a debouncing listener. unbind nulls every field and detaches that listener, and a second call
 * throws.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.live.R;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;

public class TaskCoinDialogFragment_ViewBinding implements Unbinder {
  private TaskCoinDialogFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View btnOkView;

  public TaskCoinDialogFragment_ViewBinding(final TaskCoinDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type; the string names
    // the field in that error.
    target.rl_red = Utils.findRequiredViewAsType(source, R.id.rl_red, "field 'rl_red'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlSdAnim = Utils.findRequiredViewAsType(source, R.id.rl_sdAnim, "field 'rlSdAnim'", SBRedPacketRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener lets rapid repeat clicks through only once before handing the
    // click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaskCoinDialogFragment target = this.target;
    // The target is nulled first, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_red = null;
    target.tvMoney = null;
    target.rlSdAnim = null;
    target.btnOk = null;

    this.btnOkView.setOnClickListener(null);
    this.btnOkView = null;
  }
}
