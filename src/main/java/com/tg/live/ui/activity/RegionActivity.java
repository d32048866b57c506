/*
 * Edits a region held as one space-separated string. The incoming value is split into the province
 * and city fields, and the confirm button joins them back and returns the result to the caller.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tg.live.R;

/**
 * Picks a region as "province city": starts from the "region" extra and returns the choice as
 * "region_result" with RESULT_OK.
 */
public class RegionActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return "地区";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // String.valueOf turns a missing extra into "null", which splits into one part and so
        // leaves both fields empty.
        String[] region = String.valueOf(getIntent().getStringExtra("region")).split(" ");
        EditText province = new EditText(this);
        province.setHint("省份");
        EditText city = new EditText(this);
        city.setHint("城市");
        // The fields are prefilled only when there are exactly two parts: "Guangdong Shenzhen"
        // fills both, while a value of one or three words fills neither.
        if (region.length == 2) {
            province.setText(region[0]);
            city.setText(region[1]);
        }
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            String p = province.getText().toString().trim();
            String c = city.getText().toString().trim();
            // An empty field keeps the screen open with no result set.
            if (TextUtils.isEmpty(p) || TextUtils.isEmpty(c)) return;
            setResult(RESULT_OK, new Intent().putExtra("region_result", p + " " + c));
            finish();
        });
        layout.addView(province);
        layout.addView(city);
        layout.addView(ok);
        setContentView(layout);
    }
}
