/*
 * Wraps each subclass layout in a shared toolbar frame. setContentView and inflateBinding first
 * install that frame, make its toolbar the support action bar titled by getPageTitle, then inflate
 * the subclass layout into the frame's container. The home button hides the keyboard and closes
 * the screen.
 */
package com.tg.live.ui.activity;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tg.live.R;
import com.tg.live.util.ActivityUtil;
import com.tg.live.util.DensityUtil;

public abstract class ToolBarActivity extends MobileActivity {

    protected Toolbar toolbar;
    protected ActionBar actionBar;
    private ViewGroup container;
    /**
     * Read only in initToolbar to show the up arrow; it starts true and nothing here changes it.
     */
    private boolean homeEnabled = true;

    /**
     * Like setContentView, each call replaces the whole content with a fresh toolbar frame, then
     * returns the binding for the layout attached inside the container.
     */
    public <T extends ViewDataBinding> T inflateBinding(int res) {
        initToolbar();
        return DataBindingUtil.inflate(getLayoutInflater(), res, container, true);
    }

    @Override
    public void setContentView(int layoutResID) {
        initToolbar();
        getLayoutInflater().inflate(layoutResID, container, true);
    }

    private void initToolbar() {
        super.setContentView(R.layout.toolbar_activity);
        container = findViewById(R.id.container);
        toolbar = findViewById(R.id.toolbar);
        ViewCompat.setElevation(toolbar, DensityUtil.dp2px(3.0F));
        // The toolbar is already assigned here, so the overridden setTitle also sets the toolbar's
        // title.
        setTitle(getPageTitle());
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null && homeEnabled)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityUtil.hideKeyboard(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The toolbar is null until initToolbar runs; before that, only the activity title
        // changes.
        if (toolbar == null) return;
        toolbar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (toolbar == null) return;
        toolbar.setTitle(titleId);
    }

    /**
     * Subclasses override this to title the toolbar; the default is an empty title.
     */
    public String getPageTitle() {
        return "";
    }
}
