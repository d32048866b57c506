/*
 * Connects MeFragment's layout to its fields and click handler. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the fragment. For each of the
 * seven clickable ids it installs a DebouncingOnClickListener that forwards to onViewClicked.
 * Views that carry listeners are also held here, so unbind can detach those listeners; unbind
 * clears every bound field and may run only once.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings have already been cleared.
     */
    private MeFragment target;
    /**
     * Each clickable view is kept here so unbind can remove its listener after the fragment fields
     * are cleared.
     */
    private View userHeadView;
    private View ivSettingView;
    private View tvFansView;
    private View tvFans1View;
    private View tvAttentionView;
    private View tvAttention1View;
    private View kidSettingView;

    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout, and the description
        // string appears in that error.
        View user_head = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
        target.userHead = Utils.castView(user_head, R.id.user_head, "field 'userHead'", CircleImageView.class);
        userHeadView = user_head;
        // Repeated clicks that arrive before the debounce resets are dropped, so one tap cannot
        // start the same screen twice.
        user_head.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // View-only fields are looked up and cast in one call, and no listener is attached to
        // them.
        target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
        target.viewCoinCount = Utils.findRequiredViewAsType(source, R.id.view_coin_count, "field 'viewCoinCount'", TextView.class);
        target.userIdx = Utils.findRequiredViewAsType(source, R.id.user_idx, "field 'userIdx'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);

        View tv_attention = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(tv_attention, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        tvAttentionView = tv_attention;
        tv_attention.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tv_fans = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
        target.tvFans = Utils.castView(tv_fans, R.id.tv_fans, "field 'tvFans'", TextView.class);
        tvFansView = tv_fans;
        tv_fans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'itemRecyclerView'", RecyclerView.class);
        target.meLayout = Utils.findRequiredViewAsType(source, R.id.me_layout, "field 'meLayout'", ConstraintLayout.class);
        target.headBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", PhotoView.class);
        // The Group is bound like any other view, and onResume toggles its visibility as a unit.
        target.groupKid = Utils.findRequiredViewAsType(source, R.id.group_kid, "field 'groupKid'", Group.class);

        View kid_setting = Utils.findRequiredView(source, R.id.kid_setting, "field 'kid_setting' and method 'onViewClicked'");
        // Bound both as a field and as a click source, so onViewClicked can let it through while
        // kid mode is on.
        target.kid_setting = Utils.castView(kid_setting, R.id.kid_setting, "field 'kid_setting'", TextView.class);
        kidSettingView = kid_setting;
        kid_setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View iv_setting;
        // iv_setting, tv_attention_1 and tv_fans_1 have no fragment field; only the listener and
        // this object's reference to the view are kept.
        iv_setting = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        ivSettingView = iv_setting;
        iv_setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tv_attention_1;
        tv_attention_1 = Utils.findRequiredView(source, R.id.tv_attention_1, "method 'onViewClicked'");
        tvAttention1View = tv_attention_1;
        tv_attention_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tv_fans_1;
        tv_fans_1 = Utils.findRequiredView(source, R.id.tv_fans_1, "method 'onViewClicked'");
        tvFans1View = tv_fans_1;
        tv_fans_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind throws instead of failing later on the listener views, which are already
        // null.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the null check above can detect a later call.
        this.target = null;
        target.userHead = null;
        target.userNick = null;
        target.viewCoinCount = null;
        target.userIdx = null;
        target.tvIntroduction = null;
        target.tvAttention = null;
        target.tvFans = null;
        target.itemRecyclerView = null;
        target.meLayout = null;
        target.headBg = null;
        target.groupKid = null;
        target.kid_setting = null;

        // Listeners are removed so the views no longer hold a reference back to the fragment
        // through onViewClicked.
        userHeadView.setOnClickListener(null);
        userHeadView = null;
        tvAttentionView.setOnClickListener(null);
        tvAttentionView = null;
        tvFansView.setOnClickListener(null);
        tvFansView = null;
        kidSettingView.setOnClickListener(null);
        kidSettingView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        tvAttention1View.setOnClickListener(null);
        tvAttention1View = null;
        tvFans1View.setOnClickListener(null);
        tvFans1View = null;
    }
}
