/*
 * Shows a non-cancelable coin reward dialog whose amount comes from the "coin" argument. Pressing
 * OK disables the button, reveals the red-packet layout and starts a background thread. That
 * thread posts 30 animation steps to the main-thread handler, 30 ms apart, each using the width of
 * rl_red. When the red-packet layout reports that it was dismissed, the fragment dismisses itself
 * and then calls the optional DismissListener. onDestroy interrupts the thread, drops pending
 * posts and releases the bindings.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.FastClick;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;

public class TaskCoinDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.rl_red)
    RelativeLayout rl_red;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.rl_sdAnim)
    SBRedPacketRelativeLayout rlSdAnim;

    /**
     * Read once when the animation starts and passed unchanged to every animation step.
     */
    private int redWidth;
    private Unbinder unbinder;
    private int coin;
    /**
     * Bound to the looper of the thread that constructs the fragment, so every animation step runs
     * there.
     */
    private Handler handler = new Handler();
    private Thread animThread;
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; a missing "coin" key reads as 0.
        coin = getArguments().getInt("coin");
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_coin_dialog_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        // Prepares the red-packet layout while it is still hidden; startRedPacketAnimation shows
        // it later.
        rlSdAnim.prepareAnimation();
        tvMoney.setText(getString(R.string.coin_num_money, coin));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A translucent theme with no title bar; on API 19 and above the status bar is made
        // translucent too.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Override
    @OnClick
    public void onClick(final View v) {
        // Taps that FastClick rates as too quick are dropped before any id check.
        if (FastClick.isFastClick()) return;
        if (v.getId() == R.id.btn_ok) {
            //点击确定逻辑
            startRedPacketAnimation();
        }
    }

    private void startRedPacketAnimation() {
        // The button is disabled first, and the visibility check then makes a second call return
        // early, so only one animation thread is started.
        btnOk.setEnabled(false);

        if (rlSdAnim.getVisibility() == View.VISIBLE) {
            return;
        }

        rlSdAnim.setVisibility(View.VISIBLE);
        // Read after the dialog is on screen, so the layout has been measured and the width is not
        // 0.
        redWidth = rl_red.getWidth();
        rlSdAnim.setOnDismissListener(this::onRedPacketDismiss);

        //红包动画
        animThread = new Thread(this::animateRedPacket);
        animThread.start();
    }

    private void onRedPacketDismiss(DialogInterface dialog) {
        dismissAllowingStateLoss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void animateRedPacket() {
        // 30 steps at 30 ms each take about 900 ms. An interrupt during sleep ends the loop early,
        // so no further steps are posted.
        for (int i = 0; i < 30; i++) {
            try {
                handler.post(this::updateRedPacketAnimation);
                Thread.sleep(30L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    private void updateRedPacketAnimation() {
        // Steps still queued after unbind find this field null and do nothing.
        if (rlSdAnim == null) {
            return;
        }
        rlSdAnim.updateAnimation(redWidth);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the thread first so it posts no new steps, then removes the steps already queued,
        // and only then releases the views.
        if (animThread != null) {
            animThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        rlSdAnim.clearAnimation();
        unbinder.unbind();
    }


    /**
     * Only read when the red packet is dismissed, so it may be set after the fragment has been
     * added.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
