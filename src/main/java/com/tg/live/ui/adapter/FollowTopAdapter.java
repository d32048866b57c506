/*
 * Binds followed anchors, each a RoomHome, into items showing a name and a round avatar. convert
 * casts each item and passes it to bindAnchor.
 */
package com.tg.live.ui.adapter;

import android.util.Base64;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tg.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.CircleImageView;

public class FollowTopAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAnchor(helper,(RoomHome) item);
    }

    protected void bindAnchor(BaseViewHolder helper,RoomHome home) {
        // nickname is Base64 encoded
        helper.setText(R.id.anchor_name,new String(Base64.decode(home.getNickname().getBytes(),Base64.DEFAULT)));
        CircleImageView avatar = helper.getView(R.id.anchor_head);
        avatar.setImage(home.getHeadImg());
    }

    protected FollowTopAdapter() {
        // Passes 0 as the layout resource id to the base adapter.
        super(0);
    }
}
