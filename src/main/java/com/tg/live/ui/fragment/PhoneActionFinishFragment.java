/*
 * Runs the last step of phone registration: the user picks a sex and presses next to register with
 * the phone, password and captcha passed in the arguments. onViewCreated rebuilds a PhoneAction
 * from those arguments and clicks the boy option so that a sex is set before any user input.
 * registerAccount sends the data, and checkRegisterStatus turns a non-zero status into an error.
 * On success, RegisterResultActivity is opened with the result and the current activity is closed.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.RegisterResult;
import com.tg.live.ui.activity.RegisterResultActivity;
import com.tg.live.util.DeviceInfo;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

public class PhoneActionFinishFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds 1 for boy and 0 for girl, set by selectBoy or selectGirl and sent as usex.
     */
    private String sex;
    private ImageView boySelect;
    private ImageView girlSelect;
    /**
     * Stays null when the fragment has no arguments; registerAccount reads the phone, password and
     * captcha from it.
     */
    private PhoneAction phoneAction;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The arguments use the keys phone_action, captcha, phone and password.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneAction = new PhoneAction();
            phoneAction.setAction(bundle.getString("phone_action"));
            phoneAction.setCaptcha(bundle.getString("captcha"));
            phoneAction.setPhone(bundle.getString("phone"));
            phoneAction.setPassword(bundle.getString("password"));
        }
        LinearLayout boyLayout = view.findViewById(R.id.boy_layout);
        LinearLayout girlLayout = view.findViewById(R.id.girl_layout);
        boySelect = view.findViewById(R.id.boy_select);
        girlSelect = view.findViewById(R.id.girl_select);
        TextView nextButton = view.findViewById(R.id.next);

        //监听事件
        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        boySelect.setOnClickListener(this);
        girlSelect.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The simulated click goes through onClick to selectBoy, so boy is selected by default and
        // sex is set before next can be pressed.
        boyLayout.performClick();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boy_select:
            case R.id.boy_layout:
                selectBoy();
                break;
            case R.id.girl_select:
            case R.id.girl_layout:
                selectGirl();
                break;
            case R.id.next:
                registerAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Sends ptype 2 together with the device id from DeviceInfo as pkey. The reply is read as a
     * RegisterResult on the main thread and tied to this fragment's lifecycle through RxLife.
     */
    private void registerAccount() {
        r.a("v2_5_5/Register/reg.aspx").a()
                .a("ptype", 2).a("phonenum", phoneAction.getPhone())
                .a("pwd", phoneAction.getPassword()).a("usex", sex)
                .a("pkey", DeviceInfo.getDeviceId(getActivity()))
                .a("code", phoneAction.getCaptcha())
                .a(RegisterResult.class).observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<RegisterResult>) result -> checkRegisterStatus(result))
                .as(RxLife.as(PhoneActionFinishFragment.this))
                .a((Consumer<RegisterResult>) result -> onRegisterSuccess(result), (Consumer<Throwable>) e -> onRegisterError(e));
    }

    /**
     * Runs in doOnNext before the subscriber. Status 0 passes through, and any other status throws
     * an IOException with the server message, so the error consumer gets it instead of
     * onRegisterSuccess.
     */
    private static void checkRegisterStatus(RegisterResult result) throws Exception {
        if (result.getStatus() != 0) {
            throw new IOException(result.getMsg());
        }
    }

    /**
     * Passes the whole RegisterResult as the register_result extra, which putExtra accepts only
     * because the type is Serializable or Parcelable.
     */
    private void onRegisterSuccess(RegisterResult result) throws Exception {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RegisterResultActivity.class);
        intent.putExtra("register_result", result);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Shows the exception message, which for a rejected registration is the server's msg.
     */
    private static void onRegisterError(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
    }

    /**
     * Only one icon shows the selected state at a time, because each selector resets the other
     * icon.
     */
    private void selectGirl() {
        sex = "0";
        girlSelect.setImageResource(R.drawable.icon_sex_selected_girl);
        boySelect.setImageResource(R.drawable.icon_sex_unselected);
    }

    private void selectBoy() {
        sex = "1";
        girlSelect.setImageResource(R.drawable.icon_sex_unselected);
        boySelect.setImageResource(R.drawable.icon_sex_selected_boy);
    }
}
