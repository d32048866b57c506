/*
 * Shows the app's label and its installed version name, centered in a single TextView that is the
 * whole content view.
 */
package com.tg.live.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * About page: the app name and its installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return "关于";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // Stays empty if the package lookup fails, so the screen then shows only the label.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        text.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\n" + version);
        setContentView(text);
    }
}
