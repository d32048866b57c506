/*
 * Builds a password field and a confirm button in code. Confirm compares the typed text with the
 * password stored on the logged-in user's info. On a mismatch it shows a toast and stays. On a
 * match it posts a PhoneAction at step 0 on the default EventBus, carrying the "phone_action"
 * argument or "bind" by default.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.PhoneAction;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * First step of binding a phone: the user confirms the account password. A match posts
 * PhoneAction (the "phone_action" argument, step 0), which moves on to entering the number.
 */
public class SecurityVerifyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is converted to pixels so the padding looks the same on every screen density.
        int pad = DensityUtil.dp2px(16);
        layout.setPadding(pad, pad, pad, pad);
        EditText password = new EditText(getContext());
        password.setId(R.id.password);
        password.setHint("请输入登录密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(password);
        Button next = new Button(getContext());
        next.setText(R.string.ok);
        // The text is read at click time, so each tap checks what the field holds at that moment.
        next.setOnClickListener(v -> verify(password.getText().toString()));
        layout.addView(next);
        return layout;
    }

    private void verify(String password) {
        // The comparison is exact, with no trimming or case folding. It reads userInfo without a
        // null check, so a logged-in user is expected here.
        String saved = AppHolder.getInstance().userInfo.getPassword();
        // Empty input is refused even when the stored password is also empty, so a blank field
        // never passes.
        if (TextUtils.isEmpty(password) || !password.equals(saved)) {
            ToastUtil.show(R.string.password_format_error);
            return;
        }
        PhoneAction action = new PhoneAction();
        // "bind" is used both when there are no arguments and when the bundle lacks the
        // "phone_action" key.
        action.setAction(getArguments() == null ? "bind" : getArguments().getString("phone_action", "bind"));
        // Step 0 marks this check as the first step. The receiver of PhoneAction decides what
        // comes next.
        action.setStep(0);
        EventBus.getDefault().post(action);
    }
}
