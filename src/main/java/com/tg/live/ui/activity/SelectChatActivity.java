package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.entity.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a user of the room (extra "room"). Opened by a typed "@" it returns the user with result 1
 * (back = result 2, the "@" is removed). Opened as the room's user list ("room_user_list" = 1) a
 * user is offered for a gift (100), a private chat (101, "checkItem") or a mention (102).
 */
public class SelectChatActivity extends AppCompatActivity {

    private List<RoomUser> users = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("room");
        if (extra instanceof List) users = new ArrayList<>((List<RoomUser>) extra);
        List<String> names = new ArrayList<>();
        for (RoomUser u : users) names.add(u.getNickname());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((p, v, pos, id) -> onPick(users.get(pos)));
        setContentView(list);
        setResult(2);
    }

    private void onPick(RoomUser user) {
        if (getIntent().getIntExtra("room_user_list", 0) != 1) {
            finishWith(1, user, 0);
            return;
        }
        String[] actions = {"送礼", "私聊", "@TA"};
        new AlertDialog.Builder(this).setTitle(user.getNickname())
                .setItems(actions, (d, which) -> finishWith(100 + which, user, which)).show();
    }

    private void finishWith(int code, RoomUser user, int checkItem) {
        Intent data = new Intent();
        data.putExtra("user", user);
        data.putExtra("checkItem", checkItem);
        setResult(code, data);
        finish();
    }
}
