/*
 * Bottom-anchored Dialog, half the screen high, with a ListView of chat lines above an input bar.
 * When built it loads the stored history between this user and the current user from ChatDao.
 * After that it shows only the lines passed to addChat, and typed text goes out through the shared
 * socket's sendPhoneChat. A sent message isn't added to the list here. Cancelling the dialog calls
 * the listener's onShowChatList with the position given to the constructor.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.net.socket.BaseSocket;

import java.util.List;

/** Private chat with one user of the room: the history, new lines as they come, and a send box. */
public class ChatUserDialog {

    public interface ChatUserListener {
        /** Back to the private-chat list in the given state. */
        void onShowChatList(int state);
    }

    private final Dialog dialog;
    private final RoomUser user;
    private final EditText input;
    private final ArrayAdapter<String> adapter;
    /**
     * Not final because release clears it.
     */
    private ChatUserListener listener;

    public ChatUserDialog(Activity activity, Fragment host, RoomUser user, ChatUserListener listener, int position) {
        this.user = user;
        this.listener = listener;
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        // History is read on the calling thread while the dialog is built; a null result leaves
        // the list empty.
        List<Chat> history = ChatDao.getInstance(activity).getChatHistory(user, AppHolder.getInstance().getUserIdx());
        if (history != null) for (Chat c : history) adapter.add(line(c));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // Zero height with weight 1 gives the list all the space above the input bar.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(activity);
        input = new EditText(activity);
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(this::send);
        // Zero width with weight 1 lets the input take whatever width the send button leaves.
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        root.addView(bar);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Only a cancel, such as back or a touch outside, goes back to the list. dismiss() and
        // release() close the dialog without calling it.
        dialog.setOnCancelListener(d -> {
            if (this.listener != null) this.listener.onShowChatList(position);
        });
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels / 2);
        }
    }

    private static String line(Chat c) {
        // With a sender name the line reads "nick: hi"; with a null name it is just the content.
        return (c.getFromUserName() == null ? "" : c.getFromUserName() + ": ") + c.getContent();
    }

    private void send(View v) {
        String msg = input.getText().toString().trim();
        // Text that is empty or only spaces is ignored.
        if (TextUtils.isEmpty(msg)) return;
        BaseSocket.getInstance().sendPhoneChat(1, msg, user.getIdx());
        // The input is cleared right after handing the message to the socket, without waiting for
        // any reply.
        input.setText("");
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

    public RoomUser getUser() {
        return user;
    }

    public void addChat(Chat chat) {
        // Nothing checks that the chat belongs to this dialog's user; the caller must route it.
        adapter.add(line(chat));
    }

    public View getInputView() {
        return input;
    }

    public void release() {
        // The listener is cleared first, so the dialog's cancel callback can't reach the caller
        // afterwards.
        listener = null;
        dialog.dismiss();
    }
}
