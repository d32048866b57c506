/*
 * Renders a fans list in which each MeFollow row shows nickname, sex icon, title, level, an
 * online-state badge and a follow icon whose state is read from the shared FollowManager. Follow
 * taps go to FansCallback with a status code and flip the icon at once. Avatar taps forward the
 * user id. Taps on a video or voice live badge enter that room through RoomNavigator, using the
 * stored Activity.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.MeFansHolder;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.codec.CommandParser;
import com.tg.live.manager.FollowManager;
import com.tg.live.util.RoomNavigator;

import java.util.List;

public class MeFansAdapter extends BaseBindingAdapter<MeFollow, MeFansHolder> {
    /**
     * This is the context used for room entry, and it is finished after a video room is entered.
     */
    private Activity activity;
    private FansCallback callback;

    public MeFansAdapter(List<MeFollow> item, Activity activity) {
        super(item, R.layout.item_me_fans);
        this.activity=activity;
    }

    public void setCallback(FansCallback callback) {
        this.callback = callback;
    }

    @Override
    public void convert(MeFansHolder holder, MeFollow item, int position) {
        int uid = item.getUserIdx();
        holder.tvNickname.setText(CommandParser.parse(item.getNickname()));

        if("1".equals(item.getSex())){
            holder.ivSex.setImageResource(R.drawable.icon_boy);
        }else {
            holder.ivSex.setImageResource(R.drawable.icon_girl);
        }

        // tvTitle is written only when sex is "1". Other rows clear it.
        if("1".equals(item.getSex())){
            holder.tvTitle.setText(CommandParser.parse(item.getMyTitle()));
        }else {
            holder.tvTitle.setText("");
        }
        // levelVip and sex arrive as strings and must be numeric, because Integer.parseInt throws
        // NumberFormatException otherwise and the bind fails.
        int levelVip = Integer.parseInt(item.getLevelVip());
        int sex = Integer.parseInt(item.getSex());

        holder.levelView.setLevel(levelVip, item.getLevel(), sex);
        int onlineState=item.getOnlineState();
        if(1==onlineState){
            holder.ivOnlineState.setImageResource(R.drawable.online);//在线
        }else if(2==onlineState){
            holder.ivOnlineState.setImageResource(R.drawable.chating);//文字聊天
        }else if(3==onlineState){
            holder.ivOnlineState.setImageResource(R.drawable.living);//视频直播
        }else if(4==onlineState){
            holder.ivOnlineState.setImageResource(R.drawable.parting);//语音直播
        }
        // State 0 hides the badge, and states 1 to 4 use the icons chosen above.
        holder.ivOnlineState.setVisibility(onlineState == 0 ? View.GONE : View.VISIBLE);

        if (FollowManager.getInstance().isFollowing(uid)) {
            holder.ivFollow.setImageResource(R.drawable.icon_followed);
        } else {
            holder.ivFollow.setImageResource(R.drawable.icon_follow);
        }

        holder.ivFollow.setOnClickListener(v -> onFollowClick(item, holder, v));
        holder.ivAvatar.setOnClickListener(v -> onUserClick(uid, v));
        holder.ivOnlineState.setOnClickListener(v -> onOnlineClick(onlineState, item, v));

        // Sets the item and position on the binding under variable ids 1 and 4.
        // executePendingBindings applies them now instead of on the next frame.
        holder.setVariable(1, item);
        holder.setVariable(4, position);
        holder.executePendingBindings();
    }

    /**
     * Re-reads FollowManager when tapped. A followed user yields status 2 and the follow icon, and
     * anyone else yields status 1 and the followed icon. The icon flips locally without waiting on
     * the callback. With no callback set, the tap does nothing.
     */
    private void onFollowClick(MeFollow item, MeFansHolder holder, View v) {
        if (callback == null) {
            return;
        }
        if (FollowManager.getInstance().isFollowing(item.getUserIdx())) {
            callback.onFollowChanged(item, 2);
            holder.ivFollow.setImageResource(R.drawable.icon_follow);
        } else {
            callback.onFollowChanged(item, 1);
            holder.ivFollow.setImageResource(R.drawable.icon_followed);
        }
    }

    /**
     * A callback must be set before the avatar is tapped.
     */
    private void onUserClick(int uid, View v) {
        callback.onUserClick(uid);
    }
    /**
     * Only states 3 and 4 navigate. State 3 clears AppHolder.anchorList, enters the room from
     * item.toRoom() and finishes the activity. State 4 builds a VoiceOnline from the item's voice
     * room and server id strings, clears AppHolder.voiceAnchorList and enters it, leaving the
     * activity open.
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

    public interface FansCallback {
        void onFollowChanged(MeFollow item, int status);

        void onUserClick(int uid);
    }
}
