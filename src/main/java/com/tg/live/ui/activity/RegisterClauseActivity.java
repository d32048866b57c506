/*
 * Shows the agreement title and a fixed notice in a padded, scrollable TextView, using the same
 * string resource as the page title.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tg.live.R;
import com.tg.live.util.DensityUtil;

/**
 * The registration agreement page.
 */
public class RegisterClauseActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.privacy_protocol);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // 16 dp is converted to pixels, so the padding keeps its size across screen densities.
        int pad = DensityUtil.dp2px(16);
        text.setPadding(pad, pad, pad, pad);
        text.setText(getString(R.string.privacy_protocol) + "\n\n注册即表示你同意遵守本平台的用户协议与隐私政策。");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
