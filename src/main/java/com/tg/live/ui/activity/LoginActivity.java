package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.R;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.oauth.LoginInfo;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account login through LoginHelper (socket login, as SplashActivity's stored login does); the result
 * comes back as EventLogin, whose success LoginHelper keeps (saved login, push, follows, tasks), then
 * EventActivation leads home. Also opens phone registration and the third-party sign-ins of LoginHelper.
 * Started when no account is stored, after logout, after registering ("new_user", "account") and when
 * the account logged in elsewhere.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private LoginHelper loginHelper;
    /** A just-registered account (or a third-party sign-in that made a new one) logs in for the first time. */
    private boolean newUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new LoginHelper(this);
        newUser = getIntent().getBooleanExtra("new_user", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        accountEdit = new EditText(this);
        accountEdit.setHint("账号");
        accountEdit.setText(getIntent().getStringExtra("account"));
        passwordEdit = new EditText(this);
        passwordEdit.setHint("密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> login());
        root.addView(accountEdit);
        root.addView(passwordEdit);
        root.addView(loginButton);
        root.addView(button(getString(R.string.register), () -> startActivity(
                new Intent(this, PhoneActivity.class).putExtra("phone_action", "register"))));
        root.addView(button("微信登录", loginHelper::isThirdLoginAvailable));
        root.addView(button("QQ登录", loginHelper::startQqLogin));
        root.addView(button("微博登录", loginHelper::initThirdLogin));
        setContentView(root);
        EventBus.getDefault().register(this);
    }

    private Button button(String text, Runnable action) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(v -> action.run());
        return b;
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入账号和密码");
            return;
        }
        loginButton.setEnabled(false);
        loginHelper.loginWithInfo(new LoginInfo(1, account, password));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        loginButton.setEnabled(true);
        if (event.getType() == LoginResult.SUCCESS) {
            loginHelper.onLoginSuccess(newUser);
        } else if (event.getType() == LoginResult.REAL_LOGIN) {
            // a third-party sign-in found its account: the socket login follows with it
            loginButton.setEnabled(false);
            loginHelper.loginWithInfo(new LoginInfo(event.getLoginType(), event.getUsername(), event.getPassword()));
        } else if (event.getType() == LoginResult.FAIL && !TextUtils.isEmpty(event.getError())) {
            ToastUtil.show(event.getError());
        }
    }

    /** A third-party login finished on the server: whether it made a new account. */
    @Subscribe
    public void onEvent(EventUserLogin event) {
        newUser = event.isNewUser();
    }

    /** Posted right after a successful socket login: the account is ready, go home. */
    @Subscribe
    public void onEvent(EventActivation event) {
        runOnUiThread(() -> {
            startActivity(new Intent(this, HomeActivity.class).putExtra("new_user", newUser));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginHelper.onThirdLoginResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
