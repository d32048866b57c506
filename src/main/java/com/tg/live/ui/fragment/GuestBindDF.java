/*
 * Shows a full-screen dialog for a guest account that displays its user id and password, offers
 * third-party binding, and links to the clause page. It can also offer an exit-to-login path. The
 * guest_exit argument set by newInstance is read in onStart and decides whether the exit area and
 * the underlined tips label are visible. onCreateView inflates the layout through data binding and
 * registers the fragment as its click listener, so onViewCreated and onStart rely on binding
 * already being set. Every click first dismisses the dialog and then branches on the clicked
 * view's id.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.databinding.ViewGuestBindBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ShareManager;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.util.WindowUtils;
import com.tg.live.util.DensityUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.oauth.QqLogin;
import com.tg.live.third.oauth.WeixinLogin;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.RegisterClauseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 游客绑定提示
 */
public class GuestBindDF extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Copied from the arguments in onStart; false until then, or if no arguments are present.
     */
    private boolean guestExit;
    private ViewGuestBindBinding binding;

    /**
     * Stores the flag under the guest_exit key in the arguments, which onStart reads back each
     * time instead of relying on a field set here.
     */
    public static GuestBindDF newInstance(boolean guestExit) {
        GuestBindDF fragment = new GuestBindDF();
        Bundle bundle = new Bundle();
        bundle.putBoolean("guest_exit",guestExit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A normal style with the full Holo light theme; together with the MATCH_PARENT size set
        // in onStart, this makes the dialog cover the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is used as non-null here; only a missing window makes the method return
        // early, which skips both the size and the visibility setup.
        Window window = getDialog().getWindow();
        if (window == null) return;
        // The light status bar helper is applied only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            DensityUtil.setStatusBarLight(getDialog().getWindow());
        }
        WindowUtils.setSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Bundle arguments = getArguments();
        if (arguments!=null){
            guestExit = arguments.getBoolean("guest_exit");
        }

        // Visibility is recomputed on every onStart, so coming back to this dialog restores it
        // from the argument.
        if (guestExit){
            binding.exitLayout.setVisibility(View.VISIBLE);
            binding.tipsLabel.setVisibility(View.VISIBLE);
        }else {
            binding.exitLayout.setVisibility(View.GONE);
            binding.tipsLabel.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_guest_bind, container, false);
        // Routes clicks declared in the layout binding to onClick.
        binding.setListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills in the current guest's numeric id and password from the app-wide holder; userInfo
        // must be non-null at this point.
        binding.userIdText.setText(String.valueOf(AppHolder.getInstance().getUserIdx()));
        binding.passwordText.setText(AppHolder.getInstance().userInfo.getPassword());

        // Underlined text marks both labels as links; the clause label's click is wired directly
        // here and handled in onClick.
        binding.tipsLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.clauseLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.clauseLabel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the switch, so every branch, including the ones that
        // start activities, runs after dismissal.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_bind_close:
                dismiss();
                break;
            case R.id.login_weixin:
                // Each third-party branch sets LoginHelper.autoLoginFlag before starting its
                // login.
                LoginHelper.autoLoginFlag = true;
                WeixinLogin weixinLogin = new WeixinLogin();
                weixinLogin.authorizeWeixin();
                break;
            case R.id.login_weibo:
                LoginHelper.autoLoginFlag = true;
                // Weibo login is not started here; an EventGuest carrying 3 is posted for a
                // subscriber to handle.
                EventBus.getDefault().post(new EventGuest(3));
                break;
            case R.id.login_qq:
                LoginHelper.autoLoginFlag = true;
                QqLogin qqLogin = new QqLogin();
                qqLogin.login(getActivity());
                break;
            case R.id.exit:
                // Logout order is: broadcast EventFinish, clear the stored user info, drop the
                // cached room users, clear the share task, log out of the socket, open the login
                // screen, then finish the host activity. GuestTipDF runs the same sequence.
                EventBus.getDefault().post(new EventFinish());
                AppHolder.getInstance().userInfo.clearUserInfo();
                ChatDao.getInstance(getActivity()).setRoomUsers((List) null);
                ShareManager.getInstance().setShareTask(null);
                BaseSocket.getInstance().exitLogin();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing the host activity removes the guest screen, so only the login screen
                // remains from this flow.
                getActivity().finish();
                break;
            case R.id.tips:
            // The tips label and the clause label both open the registration clause page.
            case R.id.clause_label:
                startActivity(new Intent(getActivity(), RegisterClauseActivity.class));
                break;
        }
    }
}
