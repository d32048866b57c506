/*
 * Builds a dialog in code that shows the room announcement's title and content, read from the
 * VoiceRoom singleton. The fields are editable only when the current user, looked up by the app's
 * user index, is a voice manager. For managers a save button sends the trimmed title as a string
 * and the trimmed content as GBK bytes through the shared socket, then closes the dialog. Other
 * users get disabled fields and no button. The window size is set in onStart.
 */
package com.tg.live.ui.module.voice.df;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DensityUtil;

import java.nio.charset.Charset;

/**
 * The room's topic (notice title and text). Room managers may edit it; the change goes to the room
 * service, which sends the new room info back to everybody in the room.
 */
public class VoiceTopicDF extends BaseDialogFragment {

    public static VoiceTopicDF newInstance() {
        return new VoiceTopicDF();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        VoiceRoomInfo info = VoiceRoom.getInstance().getAnnouncement();
        RoomUser me = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        // A user who isn't found in the room counts as not a manager, so the fields stay read-only
        // for them.
        boolean manager = me != null && me.isVoiceManager();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = DensityUtil.dp2px(16);
        root.setPadding(pad, pad, pad, pad);
        EditText title = new EditText(c);
        // The hint shows whenever the title is empty, and that includes the case where no
        // announcement exists.
        title.setHint("暂未设置本期话题");
        EditText content = new EditText(c);
        content.setMinLines(3);
        content.setGravity(Gravity.TOP);
        // With no announcement, both fields start empty.
        if (info != null) {
            title.setText(info.getRoomNotifyTitle());
            content.setText(info.getRoomNotifyContent());
        }
        title.setEnabled(manager);
        content.setEnabled(manager);
        root.addView(title);
        root.addView(content);
        if (manager) {
            Button save = new Button(c);
            save.setText("保存");
            save.setOnClickListener(v -> {
                // The two parts go out in different forms, the title as a String and the content
                // as GBK-encoded bytes. Changing either encoding changes what the socket call
                // receives.
                BaseSocket.getInstance().voiceChangeRoomAnnouncement(title.getText().toString().trim(),
                        content.getText().toString().trim().getBytes(Charset.forName("GBK")));
                // The dialog closes right after sending, without waiting for the room info to come
                // back.
                dismiss();
            });
            root.addView(save);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is set here, not in onCreateView, because the dialog's window is set up
        // by the time onStart runs. It asks for a centred window 300 dp wide whose height follows
        // its content.
        applyWindowLayout(Gravity.CENTER, DensityUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
