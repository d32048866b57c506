/*
 * Builds the screen in code rather than from a layout: a vertical column of two padded text rows,
 * each starting a fixed intent when tapped. The phone row sends "phone_action" = "bind" to
 * PhoneActivity, the same extra the bind-phone dialog sends. The agreement row opens
 * RegisterClauseActivity.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.R;
import com.tg.live.util.DensityUtil;

/**
 * Security and privacy: entries for binding the phone and reading the privacy agreement.
 */
public class SecurityAndPrivacyActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.privacy_protocol);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(entry(getString(R.string.bind_phone),
                new Intent(this, PhoneActivity.class).putExtra("phone_action", "bind")));
        layout.addView(entry(getString(R.string.privacy_protocol), new Intent(this, RegisterClauseActivity.class)));
        setContentView(layout);
    }

    private TextView entry(String title, Intent intent) {
        TextView view = new TextView(this);
        int pad = DensityUtil.dp2px(16);
        view.setPadding(pad, pad, pad, pad);
        view.setText(title);
        // The intent is built once in onCreate and reused, so every tap starts the same target
        // with the same extras.
        view.setOnClickListener(v -> startActivity(intent));
        return view;
    }
}
