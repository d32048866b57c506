/*
 * Hosts a phone bind or register flow in one content container, driven by PhoneAction events.
 * onCreate reads the phone_action extra, sets the title and, on a fresh start, adds the first
 * fragment: SecurityVerifyFragment for bind and PhoneActionInitFragment for register. Each later
 * step arrives as an EventBus event and replaces the container's fragment, usually pushing the
 * previous one onto the back stack. When need_skip is set, leaving through home, the skip item or
 * back stores need_skip=1 in prefs.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tg.live.R;
import com.tg.live.entity.PhoneAction;
import com.tg.live.ui.fragment.PhoneActionCaptchaFragment;
import com.tg.live.ui.fragment.PhoneActionFinishFragment;
import com.tg.live.ui.fragment.PhoneActionInitFragment;
import com.tg.live.ui.fragment.SecurityVerifyFragment;
import com.tg.live.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneActivity extends BaseActivity {

    /**
     * Obtained when the activity object is constructed, before onCreate runs.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Defaults to bind, so the titles use the bind text when the extra is missing.
     */
    private String phoneAction = "bind";
    /**
     * Shared by all paths; each path begins a fresh transaction before using it.
     */
    FragmentTransaction transaction;
    /**
     * Enables the skip menu item and the need_skip prefs mark on leaving.
     */
    private boolean needSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_phone);
        // The title is rebuilt from phoneAction on every back-stack change, so popping a step
        // keeps the bind or register title.
        fragmentManager.addOnBackStackChangedListener(this::updateTitle);
        // Registration happens before the early returns, so the unregister in onDestroy always has
        // a matching registration.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Without the extra no fragment is added, and phoneAction keeps its bind default.
        if (intent == null || !intent.hasExtra("phone_action")) return;
        needSkip = intent.getBooleanExtra("need_skip", false);
        phoneAction = intent.getStringExtra("phone_action");
        // Any action other than bind gets the register title.
        toolbarTitle.set(getString(phoneAction.equals("bind") ? R.string.bind_phone : R.string.register));
        // After recreation the fragment manager restores the existing fragments and back stack, so
        // adding again would stack a second copy.
        if (savedInstanceState != null) return;
        if (phoneAction.equals("bind")) {
            SecurityVerifyFragment actionFragment = new SecurityVerifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("phone_action", phoneAction);
            actionFragment.setArguments(bundle);
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_layout, actionFragment);
            transaction.commit();
        } else if (phoneAction.equals("register")) {
            PhoneActionInitFragment actionFragment = new PhoneActionInitFragment();
            Bundle bundle = new Bundle();
            bundle.putString("phone_action", phoneAction);
            actionFragment.setArguments(bundle);
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_layout, actionFragment);
            transaction.commit();
        }
    }

    private void updateTitle() {
        toolbarTitle.set(getString(phoneAction.equals("bind") ? R.string.bind_phone
                : R.string.register));
    }

    @Override
    public String getPageTitle() {
        return getString(phoneAction.equals("bind") ? R.string.bind_phone
                : R.string.register);
    }

    /***
     * action==register，step==1，跳转到PhoneActionCaptchaFragment
     * action==register，step==2，跳转到PhoneActionFinishFragment
     * action==bind，step==0，跳转到PhoneActionInitFragment
     * action==bind，step==1，跳转到PhoneActionCaptchaFragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneAction phoneAction) {
        // The event parameter shadows the phoneAction field. Combinations of action and step not
        // handled below are ignored.
        if (phoneAction.getAction().equals("register")) {
            if (phoneAction.getStep() == 1) {
                PhoneActionCaptchaFragment actionFragment = new PhoneActionCaptchaFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", "register");
                bundle.putString("phone", phoneAction.getPhone());
                actionFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_layout, actionFragment);
                // With the back stack entry, back returns to the previous step instead of closing
                // the activity.
                transaction.addToBackStack(null);
                transaction.commit();
            } else if (phoneAction.getStep() == 2) {
                PhoneActionFinishFragment actionFragment = new PhoneActionFinishFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", "register");
                bundle.putString("phone", phoneAction.getPhone());
                // The captcha and password collected in earlier steps travel in the event and are
                // handed to the finish fragment.
                bundle.putString("captcha", phoneAction.getCaptcha());
                bundle.putString("password", phoneAction.getPassword());
                actionFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_layout, actionFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        } else if (phoneAction.getAction().equals("bind")) {
            //直接跳转到用户输入电话号码界面
            if (phoneAction.getStep() == 0) {
                PhoneActionInitFragment actionFragment = new PhoneActionInitFragment();
                Bundle bundle = new Bundle();
                // Uses the field, which is the action the activity was started with, rather than
                // the event's action.
                bundle.putString("phone_action", this.phoneAction);
                actionFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_layout, actionFragment);
                // Unlike the other steps, this one is committed without the addToBackStack(null) call.
                transaction.commit();
                //跳到用户输入验证码界面
            } else if (phoneAction.getStep() == 1) {
                PhoneActionCaptchaFragment actionFragment = new PhoneActionCaptchaFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", "bind");
                bundle.putString("phone", phoneAction.getPhone());
                actionFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_layout, actionFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (needSkip) {
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the skip item in the toolbar.
            MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_skip, 0, getString(R.string.skip)), 2);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home and skip share this handling. The mark is stored and the activity finished only
        // when needSkip is set; otherwise only super runs.
        if (id == android.R.id.home ||  id == R.id.menu_skip) {
            // 手机认证->跳过->标记
            if (needSkip) {
                PrefsUtil.putInt("need_skip", 1);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (needSkip) {
            // The mark is stored even when back only pops a step off the back stack.
            PrefsUtil.putInt("need_skip", 1);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
