/*
 * Builds a small dialog in code showing an anchor's nickname and a follow button. newInstance
 * stores the anchor in the arguments under "user", and onCreateView reads it back from there.
 * Tapping the button sends a follow request and closes the dialog at once. Whenever the view is
 * destroyed, the listener learns which dialog closed.
 */
package com.tg.live.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.DismissListener;
import com.tg.live.entity.RoomUser;
import com.tg.live.net.ApiClient;
import com.tg.live.util.ToastUtil;

/** Prompt to follow the anchor being watched; "follow" sends the follow to the server. */
public class FollowDF extends BaseDialogFragment {

    private DismissListener listener;

    public static FollowDF newInstance(RoomUser anchor) {
        FollowDF df = new FollowDF();
        Bundle args = new Bundle();
        args.putSerializable("user", anchor);
        df.setArguments(args);
        return df;
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The anchor may be null; then the name is empty and the button only dismisses.
        RoomUser anchor = (RoomUser) requireArguments().getSerializable("user");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(getContext());
        name.setText(anchor == null ? "" : anchor.getNickname());
        Button follow = new Button(getContext());
        follow.setText("关注");
        follow.setOnClickListener(v -> {
            // The second argument 1 is sent with the anchor's idx; success is ignored and only a
            // failure shows a toast, so the dialog does not wait for the result.
            if (anchor != null) ApiClient.setUserFollow(anchor.getIdx(), 1).subscribe(s -> { }, e -> ToastUtil.show("关注失败"));
            dismiss();
        });
        root.addView(name);
        root.addView(follow);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every dismissal, by button or otherwise, and passes the class's simple name so
        // the listener can tell which dialog closed.
        if (listener != null) listener.onDismiss(FollowDF.class.getSimpleName());
    }
}
