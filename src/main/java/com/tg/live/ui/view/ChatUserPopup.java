package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tg.live.base.DismissListener;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice room's private chat list: one row per user talked with (newest first, with the unread
 * count). Tapping a row opens that user's chat card through the listener.
 */
public class ChatUserPopup extends Dialog {

    public interface Listener {
        void onShowUserCardAt(RoomUser user, int index);

        void onChatUsersChanged();
    }

    private final Activity activity;
    private final List<RoomUser> users = new ArrayList<>();
    private final LinearLayout rows;
    private Listener listener;

    public ChatUserPopup(Activity activity, DismissListener dismissListener, List<RoomUser> users, Object extra, int type, boolean voice) {
        super(activity);
        this.activity = activity;
        if (users != null) this.users.addAll(users);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xFFFFFFFF);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(rows);
        setContentView(scroll);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(360));
        }
        setOnDismissListener(d -> {
            if (dismissListener != null) dismissListener.onDismiss(ChatUserPopup.class.getSimpleName());
        });
        fill();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void fill() {
        rows.removeAllViews();
        if (users.isEmpty()) {
            TextView empty = new TextView(activity);
            empty.setText("暂无私聊");
            rows.addView(empty);
        }
        int pad = DensityUtil.dp2px(12);
        for (int i = 0; i < users.size(); i++) {
            RoomUser u = users.get(i);
            TextView row = new TextView(activity);
            row.setPadding(pad, pad, pad, pad);
            row.setText(u.getUnreadCount() > 0 ? u.getNickname() + " (" + u.getUnreadCount() + ")" : u.getNickname());
            final int index = i;
            row.setOnClickListener(v -> {
                if (listener != null) listener.onShowUserCardAt(u, index);
            });
            rows.addView(row);
        }
    }

    /** A line from or to this user arrived while the list shows: its row is read again from the store. */
    public void removeUser(int idx) {
        users.clear();
        users.addAll(ChatDao.getInstance(activity).getChatList());
        fill();
        if (listener != null) listener.onChatUsersChanged();
    }

    /** The list closed: rows are dropped, the next open reads the store again. */
    public void reset() {
        users.clear();
        rows.removeAllViews();
    }
}
