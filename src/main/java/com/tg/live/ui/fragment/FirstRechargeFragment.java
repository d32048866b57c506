/*
 * Dialog that offers a first-recharge bonus in two tiers. The switch button flips isBigModel, and
 * refreshRewardText swaps the icon and texts to match. The recharge button opens RechargeActivity
 * with the chosen tier and then closes the dialog.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tg.live.R;
import com.tg.live.ui.activity.RechargeActivity;

public class FirstRechargeFragment extends DialogFragment {

    private View rootView;
    private boolean isBigModel;
    private TextView mSwitchBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_first_recharge, container, false);
        // The title is removed and the window made transparent so that only the inflated layout is
        // visible.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwitchBtn = view.findViewById(R.id.switch_btn);
        refreshRewardText();            //单纯的设置布局的显示
        view.findViewById(R.id.recharge).setOnClickListener(this::onRechargeClick);  //去充值了
        mSwitchBtn.setOnClickListener(this::onSwitchClick);
    }


    //充值点击
    private void onRechargeClick(View view) {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);  //进入充值界面
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_room", true);
        // Carries the tier flag: true means the larger tier is chosen.
        bundle.putBoolean("recharge_count", isBigModel);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        dismiss();
    }
  //首次充值切换显示下一个按钮的点击。高额 低额。
    private void onSwitchClick(View view) {
        // Starts false, so the dialog first shows the smaller tier; each tap switches tiers and
        // redraws.
        isBigModel=!isBigModel;
        refreshRewardText();
    }
    //显示首充的信息
    private void refreshRewardText() {
        // Views are looked up through rootView, which onCreateView assigns, so this must not run
        // before onCreateView.
        TextView tvFirstMoney = rootView.findViewById(R.id.first_money);
        TextView tvCoinText = rootView.findViewById(R.id.coin_text);
        TextView tvBoost = rootView.findViewById(R.id.gift_text);
        ImageView ivRewardIcon = rootView.findViewById(R.id.first_coin);
        if (isBigModel) {
            ivRewardIcon.setImageResource(R.drawable.first_coin1);   //设置图片图标
            tvFirstMoney.setText(R.string.first20);    //首冲标签
            tvCoinText.setText(R.string.coin20000);    //金币标签
            tvBoost.setText(R.string.max100000);        //赠币标签
            // The switch label changes with the tier, so it always offers the other tier.
            mSwitchBtn.setText(R.string.get_back);
        } else {
            ivRewardIcon.setImageResource(R.drawable.first_coin0);
            tvFirstMoney.setText(R.string.first6);
            tvCoinText.setText(R.string.coin6000);
            tvBoost.setText(R.string.max30000);
            mSwitchBtn.setText(R.string.get_more);
        }
    }
}
