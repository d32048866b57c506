package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.AppHolder;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account login: account and password go to the room server (socket login, as LoginHelper.loginWithInfo
 * does); the result comes back as EventLogin, then EventActivation leads home. Started when no account is
 * stored, after logout, and when the account logged in elsewhere.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        accountEdit = new EditText(this);
        accountEdit.setHint("账号");
        passwordEdit = new EditText(this);
        passwordEdit.setHint("密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> login());
        root.addView(accountEdit);
        root.addView(passwordEdit);
        root.addView(loginButton);
        setContentView(root);
        EventBus.getDefault().register(this);
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入账号和密码");
            return;
        }
        loginButton.setEnabled(false);
        AppHolder.getInstance().getUserInfo().setPassword(password);
        BaseSocket.getInstance().login(account, password, 1);
        BaseSocket.getInstance().startServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        loginButton.setEnabled(true);
        if (event.getType() == LoginResult.FAIL && !TextUtils.isEmpty(event.getError())) {
            ToastUtil.show(event.getError());
        }
    }

    /** A third-party login finished on the server: the socket login follows with its account. */
    @Subscribe
    public void onEvent(EventUserLogin event) {
        runOnUiThread(() -> loginButton.setEnabled(false));
    }

    /** Posted right after a successful socket login: the account is ready, go home. */
    @Subscribe
    public void onEvent(EventActivation event) {
        runOnUiThread(() -> {
            // by name: the home screen comes into the build after this one
            startActivity(new Intent().setClassName(this, "com.tg.live.ui.activity.HomeActivity"));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
