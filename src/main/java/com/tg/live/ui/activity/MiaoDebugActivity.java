/*
 * Shows a titled screen and fills its frame_debug container with a new MiaoDebugFragment. replace
 * swaps out any fragment already there, such as one restored after recreation.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import com.tg.live.R;
import com.tg.live.ui.fragment.MiaoDebugFragment;

public class MiaoDebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miao_debug);
        setTitle("喵!");
        MiaoDebugFragment fragment = MiaoDebugFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_debug, fragment).commitAllowingStateLoss();
    }
}
