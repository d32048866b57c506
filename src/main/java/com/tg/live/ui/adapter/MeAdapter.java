/*
 * Renders the Me page from MePageInfo entries, with one layout per item type registered in the
 * constructor: 0 is wallet, 1 normal, 2 quiet and 3 empty. bindMeItem sets the title and icon for
 * every type except 3, then adds type-specific content. Type 0 gets a coin text when its layout
 * type is 18. Type 2 gets a switch that posts EventCallQuiet on the default EventBus when toggled.
 */
package com.tg.live.ui.adapter;

import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tg.live.R;
import com.tg.live.entity.MePageInfo;
import com.tg.live.entity.event.EventCallQuiet;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MeAdapter extends BaseMultiItemQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMeItem((BaseViewHolder) helper, (MePageInfo) item);
    }

    public MeAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_me_normal_layout);
        addItemType(0, R.layout.item_me_wallet_layout);
        addItemType(2, R.layout.item_me_quiet_layout);
        addItemType(3,R.layout.item_user_empty_layout);
    }

    protected void bindMeItem(BaseViewHolder holder, MePageInfo info) {
        // Type 3 uses the empty layout, which is given no title or icon here.
        if(info.getItemType()!=3){
            holder.setText(R.id.tv_title,info.getTitle());
            holder.setImageResource(R.id.iv_images,info.getHeadUrl());
        }

        switch (info.getItemType()) {
            case 0:
                if (info.getLayoutType() == 18) {
                    TextView rewardText = holder.getView(R.id.tv_content);
                    // The item's object is cast to int to fill the task_coin string.
                    rewardText.setText(mContext.getString(R.string.task_coin,(int)info.getObject()));
                }
                break;
            case 2:
                Switch quietBtn = holder.getView(R.id.switch_btn);
                // Clears the old listener before setChecked, so restoring a recycled row's state
                // does not post an EventCallQuiet.
                quietBtn.setOnCheckedChangeListener(null);
                quietBtn.setChecked(info.isQuiet());

                quietBtn.setOnCheckedChangeListener((button, checked) -> {
                    EventCallQuiet event = new EventCallQuiet();
                    event.setChecked(checked);
                    EventBus.getDefault().post(event);
                });
                break;
        }
    }
}
