package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen the youth-mode module shows while youth mode is on (registered at each login through
 * AppHelper.startKidMode).
 */
public class KidActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("青少年模式");
        setContentView(text);
    }
}
