/*
 * Renders a follow list in which each MeFollow row shows nickname, online-state badge, sex icon,
 * title, level and a follow icon driven by the item's own status field. Follow taps show a toast
 * and pass the current status and position to FollowCallback. Avatar taps forward the user id.
 * Taps on a video or voice live badge enter that room through RoomNavigator.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.MeFollowHolder;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.codec.CommandParser;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class MeFollowAdapter extends BaseBindingAdapter<MeFollow, MeFollowHolder> {
    private FollowCallback callback;
    private Activity activity;

    public MeFollowAdapter(List<MeFollow> item,Activity activity) {
        super(item, R.layout.item_me_follow);
        this.activity=activity;
    }

    public void setCallback(FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void convert(MeFollowHolder holder, MeFollow item, int position) {
        int uid = item.getUserIdx();
        holder.tvNickname.setText(CommandParser.parse(item.getNickname()));

        int onlineState=item.getOnlineState();
        if(2==onlineState){
            holder.ivOnlineState.setImageResource(R.drawable.chating);//文字聊天
        }else if(3==onlineState){
            holder.ivOnlineState.setImageResource(R.drawable.living);//视频直播
        }else if(4==onlineState){
            holder.ivOnlineState.setImageResource(R.drawable.parting);//语音直播
        }else {
            // Any state other than 2 to 4 clears the image, so a recycled row keeps no earlier
            // badge.
            holder.ivOnlineState.setImageDrawable(null);
        }
        holder.ivOnlineState.setVisibility(onlineState == 0 ? View.GONE : View.VISIBLE);


        if("1".equals(item.getSex())){
            holder.ivSex.setImageResource(R.drawable.icon_boy);
        }else {
            holder.ivSex.setImageResource(R.drawable.icon_girl);
        }

        // A null or empty title clears the text, so a recycled row does not keep the previous
        // title.
        if(!TextUtils.isEmpty(item.getMyTitle())){
            holder.tvTitle.setText(CommandParser.parse(item.getMyTitle()));
        }else {
            holder.tvTitle.setText("");
        }
        // Status 1 shows the followed icon, and any other value shows the follow icon.
        if(item.getStatus()==1){
            holder.ivFollow.setImageResource(R.drawable.icon_followed);
        }else {
            holder.ivFollow.setImageResource(R.drawable.icon_follow);
        }
        // Both strings must be numeric, or Integer.parseInt throws and the bind fails.
        int levelVip = Integer.parseInt(item.getLevelVip());
        int sex = Integer.parseInt(item.getSex());
        holder.levelView.setLevel(levelVip, item.getLevel(), sex);

        holder.ivFollow.setOnClickListener(v -> onFollowClick(item, position, v));
        holder.ivAvatar.setOnClickListener(v -> onUserClick(uid, v));
        holder.ivOnlineState.setOnClickListener(v -> onOnlineClick(onlineState, item, v));

        holder.setVariable(1, item);
        holder.setVariable(4, position);
        holder.executePendingBindings();
    }

    /**
     * The toast is chosen from the status before any change: 1 shows the cancel message, and
     * anything else shows the followed message. The status and position are passed on unchanged,
     * and this method neither updates the status nor redraws the icon. Without a callback, nothing
     * happens and no toast is shown.
     */
    private void onFollowClick(MeFollow item, int position, View v) {
        if (callback != null) {
            if (item.getStatus() == 1) {
                ToastUtil.show(R.string.cancel_follow);
            } else {
                ToastUtil.show(R.string.followed);
            }
            callback.onStatusChanged(item.getStatus(),item, position);
        }
    }

    private void onUserClick(int uid, View v) {
        callback.onUserClick(uid);
    }
    /**
     * State 3 enters the video room and finishes the activity. State 4 enters the voice room built
     * from the parsed id strings and leaves the activity open. Other states do nothing.
     */
    private void onOnlineClick(int onlineState, MeFollow item, View v) {
        if(onlineState==3){
            AppHolder.anchorList = null;
            RoomNavigator.enterRoom(activity, item.toRoom());
            activity.finish();
        }else if(onlineState==4){
            VoiceOnline m=new VoiceOnline();
            m.setRoomid(Integer.parseInt(item.getVoiceroomid()));
            m.setServerid(Integer.parseInt(item.getVoiceserverid()));
            m.setRoomphoto2(" ");
            AppHolder.voiceAnchorList = null;
            RoomNavigator.enterRoom(activity, m);
        }
    }

    /**
     * status is the item's value at tap time, not the requested new value.
     */
    public interface FollowCallback {
        void onStatusChanged(int status,MeFollow item, int position);

        void onUserClick(int uid);
    }
}
