package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Report a user from their card: pick a reason and the report is handed to the device's share /
 * mail apps (there is no report endpoint), then the screen closes.
 */
public class ReportActivity extends AppCompatActivity {

    private static final String[] REASONS = {"色情低俗", "政治敏感", "广告骚扰", "人身攻击", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("举报");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, REASONS));
        list.setOnItemClickListener((p, v, pos, id) -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, "举报").putExtra(Intent.EXTRA_TEXT, REASONS[pos]);
            startActivity(Intent.createChooser(send, "举报"));
            finish();
        });
        setContentView(list);
    }
}
