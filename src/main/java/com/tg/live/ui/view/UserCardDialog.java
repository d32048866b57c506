/*
 * Builds a bottom dialog for private chat with one user. The constructor loads the stored chat
 * with that user from ChatDao and adds each line through showChat, then marks the user's lines
 * read. showChat is also the entry point for new lines while the dialog is open, and it aligns a
 * line to the end when it comes from the current user. The back row dismisses the dialog and asks
 * the listener to open private talk for that user. reset marks the lines read again when the
 * dialog is closed.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tg.live.AppHolder;
import com.tg.live.base.DismissListener;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.DensityUtil;

/**
 * One user's private chat in the voice room: the stored lines with them (oldest first), new lines
 * as they come, and a way back to the chat list. Opening it marks their lines read.
 */
public class UserCardDialog extends Dialog {

    public interface Listener {
        void onPrivateTalkRequested(int userIdx);
    }

    private final Activity activity;
    private final RoomUser user;
    private final LinearLayout lines;

    public UserCardDialog(Activity activity, DismissListener dismissListener, RoomUser user, Listener listener, int action) {
        super(activity);
        this.activity = activity;
        this.user = user;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView back = new TextView(activity);
        back.setText("< " + user.getNickname());
        int pad = DensityUtil.dp2px(12);
        back.setPadding(pad, pad, pad, pad);
        // Dismisses first, so the dismiss listener fires before the caller is asked to show
        // private talk for this user's idx.
        back.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onPrivateTalkRequested(user.getIdx());
        });
        lines = new LinearLayout(activity);
        lines.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(lines);
        root.addView(back);
        root.addView(scroll);
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            // Full width and 360dp tall, anchored to the bottom of the screen.
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(360));
        }
        // Passes the class's simple name, so one DismissListener can tell which dialog closed.
        setOnDismissListener(d -> {
            if (dismissListener != null) dismissListener.onDismiss(UserCardDialog.class.getSimpleName());
        });
        ChatDao dao = ChatDao.getInstance(activity);
        // Lines appear in the order ChatDao returns them; each goes through showChat, just like a
        // live line.
        for (Chat c : dao.getChatHistory(user, AppHolder.getInstance().getUserIdx())) showChat(c);
        // Runs after the history is shown, on every opening.
        dao.markChatRead(user.getIdx());
    }

    public RoomUser getUser() {
        return user;
    }

    public void showChat(Chat chat) {
        TextView line = new TextView(activity);
        // Compares the sender with the logged-in user's idx: own lines align to the end, others to
        // the start.
        boolean mine = chat.getFromUserIdx() == AppHolder.getInstance().getUserIdx();
        line.setGravity(mine ? Gravity.END : Gravity.START);
        line.setText(chat.getContent());
        lines.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Closed: the user's lines count as read. */
    public void reset() {
        // Marks the user's lines read again, so lines that arrived while the dialog was open count
        // as read.
        ChatDao.getInstance(activity).markChatRead(user.getIdx());
    }
}
