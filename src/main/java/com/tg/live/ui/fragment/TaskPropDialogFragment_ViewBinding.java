/*
 * Binds TaskPropDialogFragment's annotated fields to views in a given root: each required view is
 * looked up by id, type-checked and assigned to the target. btn_ok is also routed to
 * target.onClick through a debouncing listener. unbind nulls all six fields and detaches that
 * listener, and it throws if the bindings were already cleared.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.live.R;
import com.tg.live.ui.view.PhotoView;

public class TaskPropDialogFragment_ViewBinding implements Unbinder {
  private TaskPropDialogFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View btnOkView;

  public TaskPropDialogFragment_ViewBinding(final TaskPropDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, and
    // the string names the field in that error.
    target.prop_name = Utils.findRequiredViewAsType(source, R.id.prop_name, "field 'prop_name'", TextView.class);
    target.prop_num = Utils.findRequiredViewAsType(source, R.id.prop_num, "field 'prop_num'", TextView.class);
    target.prop_recommend = Utils.findRequiredViewAsType(source, R.id.prop_recommend, "field 'prop_recommend'", TextView.class);
    target.task_prop_group = Utils.findRequiredViewAsType(source, R.id.task_prop_group, "field 'task_prop_group'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener passes rapid repeat clicks on only once, on top of the fragment's
    // own FastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound last; this order is harmless, because every field is assigned before the constructor
    // returns and the fragment uses them.
    target.prop_photo = Utils.findRequiredViewAsType(source, R.id.prop_photo, "field 'prop_photo'", PhotoView.class);
  }

  @Override
  public void unbind() {
    TaskPropDialogFragment target = this.target;
    // Clearing the target first makes any later unbind call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prop_name = null;
    target.prop_num = null;
    target.prop_recommend = null;
    target.task_prop_group = null;
    target.btnOk = null;
    target.prop_photo = null;

    // Removing the listener stops a late click from calling onClick on a fragment whose fields are
    // now null.
    this.btnOkView.setOnClickListener(null);
    this.btnOkView = null;
  }
}
