/*
 * Collects a phone number, checks its shape locally, then sends two encrypted verification
 * requests in sequence and announces the result on the EventBus. The text watcher keeps
 * phoneNumber current with spaces stripped. A Next click validates the number, disables the button
 * for five seconds and posts an RSA-encrypted query string with pType=1. Only a successful reply
 * to that call lets requestVerifyCode send the same query with pType=2. Only success of the second
 * call posts a step 1 PhoneAction, which carries the actionType read from the "phone_action"
 * argument.
 */
package com.tg.live.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.PhoneBindResponse;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.InputWatcher;
import com.tg.live.util.ToastUtil;
import com.tg.live.ui.activity.RegisterClauseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 手机号操作第一步：输入手机号并校验
 */
public class PhoneActionInitFragment extends BaseFragment {

    TextView nextButton;
    /**
     * Starts empty so a click before any typing fails the length check instead of dereferencing
     * null.
     */
    private String phoneNumber = "";
    /**
     * Read from the arguments in onViewCreated, then copied into the posted PhoneAction; it also
     * decides whether the agreement line is shown.
     */
    private String actionType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        EditText phoneEdit = view.findViewById(R.id.phone_num);
        nextButton = view.findViewById(R.id.next);
        TextView about = view.findViewById(R.id.about);
        setupAgreementText(about);
        phoneEdit.addTextChangedListener(new InputWatcher(phoneEdit, null, nextButton) {
            @Override
            public void onInputChanged() {
                // Spaces are stripped, so text typed as "138 1234 5678" is checked and sent as
                // 13812345678, eleven characters.
                phoneNumber = phoneEdit.getText().toString().replace(" ", "");
            }
        });
        nextButton.setOnClickListener(this::onNextClicked);

        Bundle bundle = getArguments();
        if (bundle != null) {
            actionType = bundle.getString("phone_action");
            // Only the "register" action shows the agreement line; every other action hides it.
            if (actionType.equals("register")) {
                about.setVisibility(View.VISIBLE);
            } else {
                about.setVisibility(View.GONE);
            }
        }
    }

    private void onNextClicked(View v) {
        // Accepts only 11 characters beginning with 1: 13812345678 passes, while a 12-character
        // value or one starting with 2 shows the format toast and sends nothing.
        if (phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
            ToastUtil.show(R.string.phone_format_error);
            return;
        }
        // Disabling for 5000 ms blocks repeat clicks; the delayed callback re-enables the button
        // whether or not the request has finished.
        nextButton.setEnabled(false);
        nextButton.postDelayed(this::enableNextButton, 5000);
        // The whole query string is encrypted and sent as the single form field "param"; pType=1
        // marks this first call, and requestVerifyCode repeats it with pType=2.
        String param = "userIdx=" + AppHolder.getInstance().getUserIdx() + "&userId=-1&level=0&number=" + phoneNumber + "&code=0&pType=1";
        String rsaPublicKey = "<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
        String encrypted = RsaUtil.encrypt(param, RsaUtil.parsePublicKey(rsaPublicKey));
        // Replies are handled on the main thread and mapped to their message. A failed reply
        // becomes an IOException so its message reaches showErrorToast. RxLife ties the
        // subscription to this fragment's lifecycle.
        r.e("Api/PhoneBind/VerifyPhone.aspx").a().a("param", encrypted)
                .a(PhoneBindResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(PhoneActionInitFragment::extractMessage)
                .as(RxLife.as(this))
                .a(this::onVerifyDone, PhoneActionInitFragment::showErrorToast);
    }

    private void enableNextButton() {
        nextButton.setEnabled(true);
    }

    /**
     * Turns a server-side failure into an error, so the subscriber's error path runs instead of
     * onVerifyDone.
     */
    private static String extractMessage(PhoneBindResponse response) throws Exception {
        if (!response.isSuccess()) {
            throw new IOException(response.getMsg());
        }
        return response.getMsg();
    }

    /**
     * The message string is ignored; success alone triggers the second request.
     */
    private void onVerifyDone(String s) throws Exception {
        requestVerifyCode();
    }

    private static void showErrorToast(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
    }

    private void setupAgreementText(TextView about) {
        about.setOnClickListener(v -> openRegisterClause(v));
        // Colors characters 7 to 12 of the agreement text apart from the rest, so these offsets
        // must match the wording of the text in the layout.
        ImageNameUtil.setColorSpan(about, about.getText().toString(),
                7, 12, getResources().getColor(R.color.grey_b3), 12,
                getResources().getColor(R.color.grey_73));
    }

    private void openRegisterClause(View v) {
        Intent intent = new Intent();
        Context context = getContext();
        intent.setClass(context, RegisterClauseActivity.class);
        startActivity(intent);
    }

    private void requestVerifyCode() {
        // Same request as onNextClicked except pType=2. Its reply body is not inspected, and a
        // failure is only printed, so in that case no PhoneAction is posted.
        String param = "userIdx=" + AppHolder.getInstance().getUserIdx() + "&userId=-1&level=0&number=" + phoneNumber + "&code=0&pType=2";
        String rsaPublicKey = "<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
        String encrypted = RsaUtil.encrypt(param, RsaUtil.parsePublicKey(rsaPublicKey));
        r.e("Api/PhoneBind/VerifyPhone.aspx").a().a("param", encrypted)
                .a(Object.class)
                .as(RxLife.asOnMain(this))
                .a(o -> postPhoneAction(o), Throwable::printStackTrace);

    }

    private void postPhoneAction(Object o) throws Exception {
        // Reached only after both requests succeed; subscribers for PhoneAction receive the action
        // type, step 1 and the stripped number.
        PhoneAction phoneAction = new PhoneAction();
        phoneAction.setAction(actionType);
        phoneAction.setStep(1);
        phoneAction.setPhone(phoneNumber);
        EventBus.getDefault().post(phoneAction);
    }
}
