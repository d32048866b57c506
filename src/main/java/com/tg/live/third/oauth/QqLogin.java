/*
 * Starts QQ sign-in through the Tencent SDK with scope "all". Success and cancel only show a
 * toast. An error shows the SDK's message and posts an EventLogin of type FAIL.
 */
package com.tg.live.third.oauth;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.R;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/** QQ sign-in through the QQ open SDK; its answer reaches the app as an EventLogin. */
public class QqLogin {

    public void login(Activity activity) {
        // A new Tencent instance is made on each call, from the application context.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        tencent.login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // No EventLogin is posted on success, and the response object is not read.
                ToastUtil.show(R.string.auth_success);
            }

            @Override
            public void onError(UiError error) {
                ToastUtil.show(error.errorMessage);
                EventLogin e = new EventLogin();
                e.setType(LoginResult.FAIL);
                EventBus.getDefault().post(e);
            }

            @Override
            public void onCancel() {
                ToastUtil.show(R.string.auth_canceled);
            }
        });
    }
}
