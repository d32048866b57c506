/*
 * Bottom-anchored Dialog with a ListView of nicknames built from its own users list. The anchor
 * comes first when given, then the chat users whose idx differs from the anchor's. The adapter
 * holds names only, so users and the adapter rows must stay in the same order. refreshUser moves
 * one user to the front and rebuilds the names. Row taps and list changes go to the ChatListener
 * from setListener, and release drops the listener and dismisses the dialog.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tg.live.entity.RoomUser;

import java.util.ArrayList;
import java.util.List;

/** Bottom panel listing the users of the room's private chats; a row opens that chat. */
public class ChatListDialog {

    public interface ChatListener {
        void onChatUserClick(RoomUser user, int position);
        void onChatListChanged();
    }

    private final Dialog dialog;
    /**
     * The index here equals the row position, which the click handler relies on.
     */
    private final List<RoomUser> users = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final int panelHeight;
    private ChatListener listener;

    public ChatListDialog(Activity activity, Fragment host, List<RoomUser> chatUsers, RoomUser anchor, int state, boolean voice) {
        if (anchor != null) users.add(anchor);
        if (chatUsers != null) {
            // Users with the anchor's idx are skipped so the anchor isn't listed twice.
            for (RoomUser u : chatUsers) if (anchor == null || u.getIdx() != anchor.getIdx()) users.add(u);
        }
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names());
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // pos is used directly as an index into users, so it depends on the names matching the
        // users order.
        list.setOnItemClickListener((p, v, pos, id) -> {
            if (listener != null) listener.onChatUserClick(users.get(pos), pos);
        });
        // The panel is half the screen height in pixels. For example, 2400 gives 1200, which is
        // also returned by getPanelHeight.
        panelHeight = activity.getResources().getDisplayMetrics().heightPixels / 2;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight);
        }
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (RoomUser u : users) names.add(u.getNickname());
        return names;
    }

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    /** A new message from this user moves them to the top of the list. */
    public void refreshUser(int idx) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getIdx() == idx) {
                // remove(i) returns the user and add(0, …) puts it first, and break stops at the
                // first match. An unknown idx leaves the order unchanged, but the names are still
                // rebuilt and the listener is still told.
                users.add(0, users.remove(i));
                break;
            }
        }
        // The adapter is cleared and refilled so its rows follow the new order of users.
        adapter.clear();
        adapter.addAll(names());
        if (listener != null) listener.onChatListChanged();
    }

    public void release() {
        // The listener is cleared first, so no callback reaches the caller after release.
        listener = null;
        dialog.dismiss();
    }
}
