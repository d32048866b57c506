/*
 * Builds the settings screen in code from the room info held by the VoiceRoom singleton: an
 * editable name field and a password field that only the owner (boolean extra "isMaster") can
 * edit. Save sends the trimmed name, the trimmed password, the current room photo and a 1/0 owner
 * flag through BaseSocket, then finishes at once. The activity does not wait for the room
 * service's answer.
 */
package com.tg.live.ui.module.voice.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.net.socket.BaseSocket;

/**
 * Voice room settings for its managers: room name and password (only the owner, extra "isMaster",
 * may change the password). Saving sends them to the room service, which answers with the changed
 * room info.
 */
public class RoomSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to false, so an intent without it opens the screen with the password
        // field locked.
        boolean master = getIntent().getBooleanExtra("isMaster", false);
        // The fields are filled once from this snapshot. Null info leaves both empty and sends an
        // empty photo on save.
        VoiceRoomInfo info = VoiceRoom.getInstance().getAnnouncement();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView nameLabel = new TextView(this);
        nameLabel.setText("房间名称");
        EditText name = new EditText(this);
        TextView pwdLabel = new TextView(this);
        pwdLabel.setText("房间密码");
        EditText pwd = new EditText(this);
        pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A disabled field still holds the current password, and save sends it back unchanged for
        // non-owners along with flag 0.
        pwd.setEnabled(master);
        if (info != null) {
            name.setText(info.getRoomName());
            pwd.setText(info.getRoomPwd());
        }
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            // Both values are trimmed, so a name of only spaces is sent as an empty string. The
            // photo is passed through unchanged, since this screen does not edit it.
            BaseSocket.getInstance().voiceChangeRoom(name.getText().toString().trim(), pwd.getText().toString().trim(),
                    info == null ? "" : info.getRoomPhoto(), master ? 1 : 0);
            // Finishing right after sending means a failed change is not shown here. Any error or
            // changed room info must be handled by whoever listens to the socket.
            finish();
        });
        root.addView(nameLabel);
        root.addView(name);
        root.addView(pwdLabel);
        root.addView(pwd);
        root.addView(save);
        setContentView(root);
    }
}
