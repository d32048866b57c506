package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.AppHolder;

/**
 * Recharge screen: shows the coin balance and the chosen first-recharge tier ("recharge_count":
 * true = the larger one). No payment channel is wired in, so nothing is ever paid from here.
 */
public class RechargeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值");
        boolean bigTier = getIntent().getBooleanExtra("recharge_count", false);
        boolean fromRoom = getIntent().getBooleanExtra("from_room", false);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("金币余额：" + AppHolder.getInstance().getCash()
                + (fromRoom ? "\n首充档位：" + (bigTier ? "20元" : "6元") : "")
                + "\n暂未开通支付，未充值");
        setContentView(text);
    }
}
