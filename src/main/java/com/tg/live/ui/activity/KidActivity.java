package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tiange.kid.KidModeManager;

/**
 * The youth-mode module's screen (registered at each login through AppHelper.startKidMode, opened by
 * KidModeManager.AppHelper.launch from the settings): tells whether youth mode is on and switches it on or off.
 */
public class KidActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean on = KidModeManager.AppHelper.isKidMode();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(on ? "青少年模式已开启" : "青少年模式未开启");
        root.addView(text);
        Button toggle = new Button(this);
        toggle.setText(on ? "关闭青少年模式" : "开启青少年模式");
        toggle.setOnClickListener(v -> {
            KidModeManager.AppHelper.setKidMode(this, !on);
            finish();
        });
        root.addView(toggle);
        setContentView(root);
    }
}
