/*
 * Reads the RegisterResult passed in, shows its message and, when the button is pressed, hands its
 * user id to LoginActivity before closing. It is registered on the EventBus from onCreate to
 * onDestroy, so a successful login elsewhere also closes it.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.R;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.RegisterResult;
import com.tg.live.entity.event.EventLogin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the answer of a phone registration ("register_result") and leads on to logging in as the new
 * account (LoginActivity with "new_user" and "account"); a successful login closes this page.
 */
public class RegisterResultActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        RegisterResult result = (RegisterResult) getIntent().getSerializableExtra("register_result");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        // A missing result leaves the message blank and passes a null account on, so LoginActivity
        // starts with an empty account field.
        message.setText(result == null ? "" : result.getMsg());
        layout.addView(message);
        Button login = new Button(this);
        login.setText(R.string.ok);
        login.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class).putExtra("new_user", true)
                    .putExtra("account", result == null ? null : result.getUserId()));
            finish();
        });
        layout.addView(login);
        setContentView(layout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        // Only SUCCESS closes the page; failures and other result types leave it open.
        if (event.getType() == LoginResult.SUCCESS) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so no event reaches a destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }
}
