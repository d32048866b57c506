/*
 * Collects a real name and an ID number and checks their format locally, then posts them with the
 * user's idx to the certification endpoint. On the success code it marks the cached UserInfo as
 * certified, posts an EventAuthAction and closes. Otherwise it shows the server's message or the
 * error in a toast.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.Response;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventAuthAction;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Real-name authentication: the user's name and 18-character ID number go to the server; once it
 * accepts, UserInfo holds the certificate number and "auth_finish" is posted.
 */
public class AuthActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return "实名认证";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("真实姓名");
        EditText certNo = new EditText(this);
        certNo.setHint("身份证号");
        Button submit = new Button(this);
        submit.setText(R.string.ok);
        // Both fields are trimmed before validation, so surrounding spaces never reach the server.
        submit.setOnClickListener(v -> submit(name.getText().toString().trim(), certNo.getText().toString().trim()));
        layout.addView(name);
        layout.addView(certNo);
        layout.addView(submit);
        setContentView(layout);
    }

    private void submit(String name, String certNo) {
        // The ID must be 17 digits followed by a digit or an X in either case, 18 characters in
        // all; an empty name also fails.
        if (name.isEmpty() || !certNo.matches("\\d{17}[\\dXx]")) {
            ToastUtil.show("请输入正确的姓名和身份证号");
            return;
        }
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        // The subscription is tied to this activity's life through RxLife.asOnMain and delivers
        // its result on the main thread.
        r.e("v2_5_7/user/certification.aspx").a()
                .a("useridx", userInfo.getIdx())
                .a("realname", name)
                .a("certno", certNo)
                .a(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // Only "A00006" counts as success; any other code shows the server's message
                    // and leaves the screen open for a retry.
                    if (!"A00006".equals(response.getCode())) {
                        ToastUtil.show(response.getMsg());
                        return;
                    }
                    userInfo.setCertNo(certNo);
                    userInfo.setCertifiedStatus(1);
                    EventBus.getDefault().post(new EventAuthAction("auth_finish"));
                    finish();
                }, e -> ToastUtil.show(e.getMessage()));
    }
}
