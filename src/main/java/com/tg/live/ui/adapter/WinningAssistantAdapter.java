/*
 * Binds WinningData rows. convert casts each item, and bindWinning loads its gift image URL with
 * Glide and sets the win time and number texts.
 */
package com.tg.live.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tg.live.R;
import com.tg.live.entity.WinningData;

public class WinningAssistantAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindWinning(helper, (WinningData) item);
    }

    protected void bindWinning(BaseViewHolder holder, WinningData data) {

        ImageView img = holder.getView(R.id.iv_gift);

        Glide.with(mContext)
                .load(data.getUrl())
                .into(img);

        // Calls are chained because setText returns the holder.
        holder.setText(R.id.tv_winning_time, data.getTime())
                .setText(R.id.tv_winning_num, data.getNum());
    }

    protected WinningAssistantAdapter() {
        // Passes 0 as the layout resource id to the base adapter.
        super(0);
    }
}
