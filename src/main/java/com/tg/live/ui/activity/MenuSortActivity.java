/*
 * Hosts one home-section fragment chosen by the sort_part intent extra. For 4 and 6 it shows a
 * fragment built with newInstance(part) and sets a fixed title. For 5 it shows the voice fragment
 * and hides the toolbar, and any other value leaves the container empty. Fragments are added with
 * their simple class name as tag, and the add is skipped when that tag already exists, so a
 * recreated activity keeps the restored fragment instead of adding a duplicate.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tg.live.R;
import com.tg.live.databinding.FrameBaseBinding;
import com.tg.live.ui.module.home.fragment.CustomerServiceFragment;
import com.tg.live.ui.module.home.fragment.HomeVoiceFragment;
import com.tg.live.ui.module.home.fragment.NewsFragment;

public class MenuSortActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    /**
     * Created with the activity even when part is not 5.
     */
    private HomeVoiceFragment voiceFragment = new HomeVoiceFragment();
    private FrameBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (FrameBaseBinding) inflateBinding(R.layout.menu_sort_activity);
        int part = getIntent().getIntExtra("sort_part", 0);
        if (part == 4) {
            showFragment(NewsFragment.newInstance(part));
            setTitle("最新");
        }
        if (part == 6) {
            showFragment(CustomerServiceFragment.newInstance(part));
            setTitle("客服");
        }
        if (part == 5) {
            showFragment(voiceFragment);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
        }
    }

    private void showFragment(Fragment fragment) {
        // addFragment reads this field, so it must be assigned here first.
        fragmentManager = getSupportFragmentManager();
        // The same tag check is repeated in addFragment so that direct callers are also guarded.
        if (fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        addFragment(transaction, fragment);
    }

    public void addFragment(FragmentTransaction transaction, Fragment fragment) {
        if (transaction == null || fragment == null) return;
        String tag = fragment.getClass().getSimpleName();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        transaction.add(R.id.container_frame, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
