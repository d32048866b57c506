/*
 * Builds a full-screen overlay in code with a prompt, a masked password field and a confirm
 * button. The button trims the typed text and, if anything is left, passes it to the shared
 * socket's voiceEnterPwd without waiting for an answer. onPasswordAccepted is called from outside
 * once the room accepts; it closes the soft keyboard and empties the field.
 */
package com.tg.live.ui.module.voice.df;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;

/**
 * Covers the voice room while it asks for the room password (entry result 3). The typed password
 * goes to the room service; the activity removes this screen when the entry succeeds.
 */
public class VoicePwdFragment extends Fragment {

    private EditText input;

    public static VoicePwdFragment newInstance() {
        return new VoicePwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xF0202030);
        // The clickable root takes every touch, so the room underneath can't be tapped while the
        // overlay is up.
        root.setClickable(true);
        TextView title = new TextView(c);
        title.setText("该房间已加密，请输入房间密码");
        title.setTextColor(0xFFFFFFFF);
        input = new EditText(c);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setTextColor(0xFFFFFFFF);
        Button ok = new Button(c);
        ok.setText("确定");
        ok.setOnClickListener(v -> sendPassword());
        root.addView(title);
        // The field is a fixed 240 dp converted to pixels, with its height following the text.
        root.addView(input, new LinearLayout.LayoutParams(DensityUtil.dp2px(240), ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(ok);
        return root;
    }

    private void sendPassword() {
        // Trimming first means text of only spaces counts as empty and gets the toast instead of
        // being sent.
        String pwd = input.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入房间密码");
            return;
        }
        // Nothing here waits for the reply; the typed text stays in the field until
        // onPasswordAccepted clears it.
        BaseSocket.getInstance().voiceEnterPwd(pwd, true);
    }

    /** The room took the password: the keyboard goes away before this screen is removed. */
    public void onPasswordAccepted() {
        // input only exists after onCreateView, so a call before the view is built is ignored.
        if (input == null) return;
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        // The field is emptied so the accepted password doesn't stay in it.
        input.setText("");
    }
}
