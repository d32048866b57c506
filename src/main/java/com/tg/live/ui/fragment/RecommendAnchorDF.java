/*
 * A dialog that lists recommended anchors in a two-column grid, with one button that follows every
 * anchor marked as needing a follow and then closes. The caller must supply the list through
 * setAnchors before the view is created, because onViewCreated passes that list to
 * RecommendAnchorAdapter and followAnchors walks the same list. onCreateDialog gives the window a
 * rounded white background. onStart fixes the width at 320dp and lets the height wrap the content.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.RecommendAnchorAdapter;
import com.tg.live.ui.view.DividerDecoration;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.WindowUtils;

import java.util.List;

/**
 * 推荐主播弹窗，支持一键关注
 */
public class RecommendAnchorDF extends BaseDialogFragment {
    /**
     * The same list is read by the adapter and by followAnchors; if it is null, the follow button
     * only closes the dialog.
     */
    private List<RecommendAnchor> anchors;
    private RecommendAnchorAdapter anchorAdapter;

    public void setAnchors(List<RecommendAnchor> anchors) {
        this.anchors = anchors;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_anchor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView onKeyFollow = view.findViewById(R.id.one_key_follow_tv);
        RecyclerView anchorRecycler = view.findViewById(R.id.recommend_anchor_recycler);
        // Two columns per row; the divider decoration draws the white divider drawable between
        // items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        anchorRecycler.setLayoutManager(gridLayoutManager);
        anchorRecycler.addItemDecoration(new DividerDecoration(getActivity(), false, R.drawable.shape_divider_white));
        anchorAdapter = new RecommendAnchorAdapter(getActivity(), anchors);
        anchorRecycler.setAdapter(anchorAdapter);
        onKeyFollow.setOnClickListener(this::onFollowClicked);
    }

    private void onFollowClicked(View v) {
        followAnchors();
        // Dismissal does not wait for the follow requests, which run independently and report only
        // failures.
        dismiss();
    }

    private void followAnchors() {
        if (anchors == null) {
            return;
        }
        for (RecommendAnchor recommendAnchor : anchors) {
            // Only anchors whose isNeedFollow is true get a request: with three anchors where one
            // is false, two requests are sent.
            if (!recommendAnchor.isNeedFollow()) {
                continue;
            }
            // Sends the anchor's userIdx with 1. Success is ignored, and each failure shows the
            // follow_fail toast, so several failures show several toasts.
            ApiClient.setUserFollow(recommendAnchor.getUserIdx(), 1).subscribe(s -> { }, e -> ToastUtil.show(R.string.follow_fail));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width is 320dp converted to pixels; the height follows the content.
            WindowUtils.setSize(window, DensityUtil.dp2px(320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the default window background, so the rounded white drawable is what frames
            // the dialog.
            window.setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
        }
        return dialog;
    }

}
