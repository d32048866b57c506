package com.tg.live.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.DismissListener;

/**
 * Quick top-up panel over the room: shows the balance. No payment channel is available here,
 * so a top-up attempt ends unpaid and the balance stays as the server reports it.
 */
public class QuickRechargeView extends BaseDialogFragment {

    /** Told when the panel closes (tag = this class's simple name). */
    public interface RechargeListener extends DismissListener {
    }

    private RechargeListener listener;
    private TextView balanceText;

    public static QuickRechargeView newInstance(Bundle args) {
        QuickRechargeView view = new QuickRechargeView();
        view.setArguments(args);
        return view;
    }

    public void setListener(RechargeListener listener) {
        this.listener = listener;
    }

    public void setRechargeListener(RechargeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        balanceText = new TextView(getContext());
        Button pay = new Button(getContext());
        pay.setText("充值");
        pay.setOnClickListener(v -> Toast.makeText(getContext(), "支付未完成", Toast.LENGTH_SHORT).show());
        root.addView(balanceText);
        root.addView(pay);
        refreshBalance();
        return root;
    }

    public void refreshBalance() {
        if (balanceText != null) balanceText.setText(String.valueOf(AppHolder.getInstance().getCash()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) listener.onDismiss(QuickRechargeView.class.getSimpleName());
    }
}
