package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.AppHolder;
import com.tg.live.entity.UserInfo;

/**
 * Room management ("my room") from the Me tab: shows the voice room the user holds (room and
 * server id), or that the user has none yet.
 */
public class RoomManageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("房间管理");
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(userInfo.getVoiceroomid() > 0
                ? "我的语音房：" + userInfo.getVoiceroomid() + "\n服务器：" + userInfo.getVoiceserverid()
                : "你还没有自己的房间");
        setContentView(text);
    }
}
