/*
 * Base for data-binding activities: onCreate inflates the subclass's layout into the shared
 * binding field, then calls initViews, so subclasses can use binding inside initViews.
 */
package com.tg.live.ui.module.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.activity.BaseActivity;

public abstract class BaseBindingActivity<T extends ViewDataBinding> extends BaseActivity {
    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews, because subclasses read binding there and it is still
        // null until this line.
        binding = inflateBinding(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
