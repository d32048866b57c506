/*
 * Drives the captcha step of phone registration or phone binding, chosen by the phone_action
 * argument. In register mode the user enters a captcha and a password that validatePassword checks
 * on every change. Pressing next submits an encrypted parameter string and, on success, posts a
 * step-2 PhoneAction over EventBus carrying the phone, captcha and password. In any other mode the
 * password field is hidden, and next sends the captcha with the current user's details, marks the
 * user as verified, posts an EventBindPhone and closes the activity. A CountDownHelper, started on
 * view creation and on each resend, drives the resend button's enabled state and text.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.a.d.r;

import com.google.android.material.textfield.TextInputLayout;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.PhoneBindResponse;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.util.CountDownHelper;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.InputWatcher;
import com.tg.live.util.PasswordFilter;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class PhoneActionCaptchaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Result of the last validatePassword run; false until the password has been checked.
     */
    private boolean passwordValid;
    private TextView resendButton;
    private String phone;
    private CountDownHelper countDownHelper;
    private EditText captchaInput;
    private EditText passwordInput;
    /**
     * Copied from the password field on every text change in register mode; it is validated and
     * then sent on after a successful request.
     */
    private String password;
    /**
     * Read from the arguments: the string register selects register mode, and any other value
     * selects binding.
     */
    private String phoneAction;
    private TextInputLayout passwordLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView phoneNumberText = view.findViewById(R.id.phone_num);
        captchaInput = view.findViewById(R.id.captcha);
        resendButton = view.findViewById(R.id.resend);
        TextView nextButton = view.findViewById(R.id.next);
        passwordLayout = view.findViewById(R.id.password_layout);
        passwordInput = view.findViewById(R.id.password);

        //监听事件
        resendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneAction = bundle.getString("phone_action");
            phone = bundle.getString("phone");
            phoneNumberText.setText(ImageNameUtil.formatPhone(phone));
            // Both fields get a watcher that re-reads the password and validates it again, so
            // typing in the captcha field also refreshes the password error.
            if (phoneAction.equals("register")) {
                captchaInput.addTextChangedListener(new InputWatcher(captchaInput, passwordInput, nextButton) {
                    @Override
                    public void onInputChanged() {
                        password = passwordInput.getText().toString();
                        validatePassword();
                    }
                });

                // PasswordFilter runs first, and then input is capped at 15 characters, so a
                // password that passes validatePassword has 6 to 15 characters.
                passwordInput.setFilters(new InputFilter[]{new PasswordFilter(), new InputFilter.LengthFilter(15)});

                passwordInput.addTextChangedListener(new InputWatcher(captchaInput, passwordInput, nextButton) {
                    @Override
                    public void onInputChanged() {
                        password = passwordInput.getText().toString();
                        validatePassword();
                    }
                });
            } else {
                // Binding needs only the captcha, so the password field's layout is hidden.
                passwordLayout.setVisibility(View.GONE);
                nextButton.setText(R.string.bind_phone);
                captchaInput.addTextChangedListener(new InputWatcher(captchaInput, null, nextButton));
            }
        }

        // While the flag passed in is true, the button is disabled and shows the remaining count
        // through the resend format string. When the flag is false, the button is enabled again
        // with the finished text.
        countDownHelper = new CountDownHelper() {
            @Override
            public void onCountDown(boolean canceled, long countDown) {
                if (canceled) {
                    resendButton.setEnabled(false);
                    resendButton.setText(getString(R.string.resend, countDown));
                } else {
                    resendButton.setEnabled(true);
                    resendButton.setText(R.string.resend_finish);
                }
            }
        };
        // Started as soon as the view exists, so the resend button starts out disabled.
        countDownHelper.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so its callback no longer updates the resend button after the
        // fragment has left its activity.
        countDownHelper.cancel();
    }

    /**
     * A null password counts as valid; otherwise fewer than 6 characters is invalid. For example,
     * abc12 (5 characters) sets the length error, while abc123 clears the error and turns off the
     * error area.
     */
    private void validatePassword() {
        if (password != null && password.length() < 6) {
            passwordValid = false;
            passwordLayout.setError(getString(R.string.password_length_tip));
        } else {
            // Clear the error.
            passwordLayout.setError(null);
            passwordLayout.setErrorEnabled(false);
            passwordValid = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                if (phoneAction.equals("register")) {
                    if (passwordValid) {
                        // The checks run in order: length (through passwordValid), then any space,
                        // then the format rule on the trimmed text. The first check that fails
                        // shows its toast and stops the click.
                        if (password.contains(" ")) {
                            ToastUtil.show(R.string.contains_blank_tip);
                            return;
                        }
                        if (ImageNameUtil.isInvalidPassword(password.trim())) {
                            ToastUtil.show(R.string.password_format_error);
                            return;
                        }
                        // The parameters are sent as one query-style string with pType 4,
                        // encrypted with the RSA public key parsed from the XML below and placed
                        // under the single field param.
                        String param = "userIdx=-1&userId=" + null + "&level=-1&number=" + phone + "&code="
                                + captchaInput.getText().toString() + "&pType=4";
                        // The response is moved to the main thread, turned into its message by
                        // parseBindResult and tied to this fragment's lifecycle through RxLife, so
                        // the consumers do not run after the fragment is gone.
                        r.e("Api/PhoneBind/VerifyPhone.aspx").a().a("param", RsaUtil.encrypt(param, RsaUtil.parsePublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
                                .a(PhoneBindResponse.class).observeOn(AndroidSchedulers.mainThread())
                                .map((Function<PhoneBindResponse, String>) response -> parseBindResult(response))
                                .as(RxLife.as(PhoneActionCaptchaFragment.this)).a((Consumer<String>) s1 -> onBindSuccess(s1),
                                (Consumer<Throwable>) e -> PhoneActionCaptchaFragment.onBindFailure(e));
                    } else {
                        // Reaching this line means the last length check failed, so running it
                        // again shows the length error once more.
                        validatePassword();
                    }
                } else {
                    // In binding mode only the captcha is checked before the request.
                    String captcha = captchaInput.getText().toString();
                    if (!isCaptchaValid(captcha)) {
                        return;
                    }
                    UserInfo userInfo = AppHolder.getInstance().getUserInfo();

                    // The signed-in user's index, name, level and token go with the request as
                    // separate fields, with pType 3.
                    r.a("Api/PhoneBind/VerifyPhone.aspx").a()
                            .a("userIdx", userInfo.getIdx()).a("userId", userInfo.getUserName())
                            .a("level", userInfo.getLevel()).a("number", phone).a("code", captcha)
                            .a("pType", 3).a("key", userInfo.getToken())
                            .a(PhoneBindResponse.class).observeOn(AndroidSchedulers.mainThread())
                            .map((Function<PhoneBindResponse, String>) response -> parseVerifyResult(response))
                            .as(RxLife.as(PhoneActionCaptchaFragment.this)).a((Consumer<String>) result -> onPhoneBound(userInfo, result),
                            (Consumer<Throwable>) e -> onPhoneBindError(e));
                }
                break;
            case R.id.resend:
                resendCaptcha();
                break;
            default:
                break;
        }
    }

    /**
     * Turns a failed response into an IOException carrying the server message. Because it is
     * thrown inside map, it ends the stream and reaches the error consumer instead of
     * onBindSuccess.
     */
    private static String parseBindResult(PhoneBindResponse response) throws Exception {
        if (response.isSuccess()) {
            return response.getMsg();
        } else {
            throw new IOException(response.getMsg());
        }
    }

    /**
     * Stops the countdown, then passes the phone, captcha and password on as a step-2 register
     * PhoneAction to any EventBus subscriber.
     */
    private void onBindSuccess(String msg) throws Exception {
        countDownHelper.cancel();
        PhoneAction phoneAction = new PhoneAction();
        phoneAction.setPhone(phone);
        phoneAction.setAction("register");
        phoneAction.setCaptcha(captchaInput.getText().toString());
        phoneAction.setPassword(password);
        phoneAction.setStep(2);
        EventBus.getDefault().post(phoneAction);
    }

    /**
     * Every error, from the network or the server, is reported as a wrong captcha; the throwable
     * is not read.
     */
    private static void onBindFailure(Throwable throwable) throws Exception {
        ToastUtil.show(R.string.wrong_captcha);
    }

    /**
     * Uses the same rule as parseBindResult: success yields the message, and failure throws it as
     * an IOException.
     */
    private static String parseVerifyResult(PhoneBindResponse response) throws Exception {
        if (response.isSuccess()) {
            return response.getMsg();
        } else {
            throw new IOException(response.getMsg());
        }
    }

    /**
     * Shows the server message, stops the countdown, flags the cached user as phone-verified and
     * posts an EventBindPhone with the number before finishing the host activity.
     */
    private void onPhoneBound(UserInfo userInfo, String msg) throws Exception {
        ToastUtil.show(msg);
        countDownHelper.cancel();
        EventBindPhone eventPhone = new EventBindPhone();
        userInfo.setPhoneVerification(true);
        eventPhone.setPhone(phone);
        eventPhone.setBindPhone(true);
        EventBus.getDefault().post(eventPhone);
        getActivity().finish();
    }

    /**
     * Shows the throwable's message, which for a rejected response is the server message passed on
     * by parseVerifyResult.
     */
    private static void onPhoneBindError(Throwable throwable) throws Exception {
        ToastUtil.show(throwable.getMessage());
    }

    /**
     * Null or longer than 8 characters gives a format error, and empty gives the zero-length
     * error. For example, 123456789 (9 characters) fails and 123456 passes. No check is made that
     * the characters are digits.
     */
    private boolean isCaptchaValid(String captcha) {
        if (captcha == null || captcha.length() > 8) {
            ToastUtil.show(R.string.code_format_err);
            return false;
        }
        if (captcha.length() == 0) {
            ToastUtil.show(R.string.code_format_zero);
            return false;
        }
        return true;
    }

    private void resendCaptcha() {
        // The countdown restarts before the request is made, so the button stays disabled for the
        // whole countdown even when the request fails.
        countDownHelper.start();
        // Uses the same encrypted form as the register request, but with pType 2 and no code.
        String param = "userIdx=-1&userId=" + null + "&level=-1&number=" + phone + "&code=" + null + "&pType=2";
        r.e("Api/PhoneBind/VerifyPhone.aspx").a().a("param", RsaUtil.encrypt(param, RsaUtil.parsePublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
                .f().as(RxLife.asOnMain(PhoneActionCaptchaFragment.this))
                .a((Consumer<String>) s -> onResendSuccess(s), (Consumer<Throwable>) e -> PhoneActionCaptchaFragment.onResendError(e));
    }

    /**
     * The response body is ignored; every success shows the fixed resend_success toast.
     */
    private static void onResendSuccess(String response) throws Exception {
        ToastUtil.show(R.string.resend_success);
    }

    private static void onResendError(Throwable throwable) throws Exception {
        ToastUtil.show(throwable.getMessage());
    }
}
