/*
 * Wires UserLabelActivity's views by ID. The constructor fills the edit text and counter fields
 * and sends confirm-button clicks to onViewClicked through a debouncing listener. unbind clears
 * those fields and the listener, and may run only once.
 */
package com.tg.live.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.live.R;

public class UserLabelActivity_ViewBinding implements Unbinder {
    private UserLabelActivity target;

    private View sureView;

    public UserLabelActivity_ViewBinding(final UserLabelActivity target, View source) {
        this.target = target;

        View view;
        // These helpers throw if the ID is missing from source, naming the field or method in the
        // message.
        target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
        target.tvTextnum = Utils.findRequiredViewAsType(source, R.id.tv_textnum, "field 'tvTextnum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        sureView = view;
        // The debouncing listener ignores further clicks that arrive before the current one is
        // handled, so onViewClicked is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserLabelActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLabel = null;
        target.tvTextnum = null;

        // Removing the listener drops its reference to the activity held by the button.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
