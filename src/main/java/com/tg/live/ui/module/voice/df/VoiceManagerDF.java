/*
 * Shows a centred menu of management actions for a voice-room seat or user. The arguments give the
 * seat user and a manager-mode flag. readArguments resolves the current user and picks the target:
 * the current user in manager mode, otherwise the seat user. buildMenu then fills two parallel
 * lists, titles for the adapter and action codes, always in the same order. A tap maps its
 * position to an action code, sends a socket command or opens a confirmation, and then closes the
 * dialog.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.VoiceManagerBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DialogUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.adapter.ManagerAdapter;

import java.util.LinkedList;
import java.util.List;

public class VoiceManagerDF extends BaseDialogFragment {

    private VoiceManagerBinding binding;
    /**
     * Shown by the adapter and paired by index with itemActions; the adapter gets this same list,
     * so buildMenu refills it in place and calls notifyDataSetChanged.
     */
    private List<String> itemTitles = new LinkedList<>();
    private List<Integer> itemActions = new LinkedList<>();
    private ManagerAdapter adapter;
    private RoomUser currentUser;  //自己
    private RoomUser seatUser;
    /**
     * The user the actions act on; confirmations and socket calls read its idx.
     */
    private RoomUser targetUser;
    private VoiceRoom room;
    private boolean isManagerMode;
    /**
     * Computed only outside manager mode: true when the target appears in the room's anchor
     * lookup.
     */
    private boolean hasAnchorTarget;

    public static VoiceManagerDF newInstance(RoomUser anchor, boolean managerMode) {
        VoiceManagerDF df = new VoiceManagerDF();
        Bundle data = new Bundle();
        data.putSerializable("voice_seat", anchor);
        data.putBoolean("voice_manager", managerMode);
        df.setArguments(data);
        return df;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centred, 300 dp wide and as tall as its content.
        applyWindowLayout(Gravity.CENTER, DensityUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_manager, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over the still-empty title list; readArguments fills it afterwards.
        adapter = new ManagerAdapter(itemTitles);
        binding.recyclerView.setAdapter(adapter);
        // room must be set before readArguments, which uses it to look up users.
        room = VoiceRoom.getInstance();
        readArguments();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(ViewGroup parent, View view, Object content, int position) {
        onMenuAction(position);
    }

    private void readArguments() {
        if (getArguments() == null) return;
        Bundle data = getArguments();
        seatUser = (RoomUser) data.getSerializable("voice_seat");
        isManagerMode = data.getBoolean("voice_manager");
        // If the current user is not found in the room, buildMenu leaves the menu empty.
        currentUser = room.getRoomUserWithId(AppHolder.getInstance().getUserIdx());

        if (isManagerMode) {
            targetUser = currentUser;
            hasAnchorTarget = false;
        } else {
            targetUser = seatUser;
            // Outside manager mode, the seat user from the arguments must be non-null.
            hasAnchorTarget = (room.getAnchorWithId(targetUser.getIdx())!=null);
        }
        buildMenu();
    }

    /**
     * 账号led为100或level为130：追加邀请为主持人、邀请为管理员
     * 账号led为60：追加邀请为管理员
     */
    public void buildMenu() {
        itemActions.clear();
        itemTitles.clear();
        // Only led 100 or level 130 is checked first; led 60 is tried only if neither matches, and
        // any other user gets no items.
        if (currentUser == null) return;

        if (currentUser.getLed() == 100 ||
                currentUser.getLevel() == 130) {    //房主
            // In manager mode the target is the current user, so these invite checks look at the
            // current user's own led and manager state.
            if (targetUser.getLed() != 50         //主播vs被邀请人的房管等级
                    && !targetUser.isVoiceManager())    //被邀请人没有房间管理员身份
            {
                // For example, a led 100 user with a led 0 target that is not a manager gets codes
                // [0, 1, then addMenuItems, ending with 7].
                addMenuItem(0, getString(R.string.voice_invite_host));
                addMenuItem(1, getString(R.string.voice_invite_admin));
            }
            addMenuItems();
        } else if (currentUser.getLed() == 60) {     //房管
            if (targetUser.getLed() != 50
                    && !targetUser.isVoiceManager()) {      //被邀请人不是其他房管
                addMenuItem(1, getString(R.string.voice_invite_admin));
            }
            addMenuItems();
        }
        adapter.notifyDataSetChanged();
    }

    private void addMenuItems() {
        // The target is on a seat: take down, mute or unmute, kick, lock, and close or reopen
        // according to the anchor's isCloseTalk.
        if (hasAnchorTarget) {           //针对嘉宾
            RoomUser anchor = room.getAnchorWithId(targetUser.getIdx());
            // If the anchor lookup fails, the method returns before adding anything, including
            // cancel.
            if (anchor == null) return;
            addMenuItem(2, getString(R.string.voice_off_talk));

            if(targetUser.isIsforbid()){
                addMenuItem(10, getString(R.string.voice_up_send));
            }else {
                addMenuItem(3, getString(R.string.voice_off_send));  //禁言
            }
            addMenuItem(11, getString(R.string.voice_kick_in));

            addMenuItem(4, getString(R.string.voice_lock));

            if (!anchor.isCloseTalk()) {
                addMenuItem(5, getString(R.string.voice_close));
            } else {
                addMenuItem(6, getString(R.string.voice_cancel_close));
            }
        } else if (isManagerMode) {       //针对麦位
            addMenuItem(8, getString(R.string.voice_talk));
            addMenuItem(4, getString(R.string.voice_lock));

            if (!seatUser.isCloseTalk()) {
                addMenuItem(5, getString(R.string.voice_close));
            } else {
                addMenuItem(6, getString(R.string.voice_cancel_close));
            }
        } else {           //针对观众
            addMenuItem(9, getString(R.string.voice_invite_talk));
            addMenuItem(11, getString(R.string.voice_kick_in));
            if(targetUser.isIsforbid()){
                addMenuItem(10, getString(R.string.voice_up_send));
            }else {
                addMenuItem(3, getString(R.string.voice_off_send));
            }
        }
        // Cancel is appended last in every branch that does not return early.
        addMenuItem(7, getString(R.string.cancel));
    }

    private void addMenuItem(int id, String title) {
        itemActions.add(id);
        itemTitles.add(title);
    }

    private void onMenuAction(int position) {
        // The anchor is looked up again at tap time; actions that need it do nothing if the target
        // has left the seat since the menu was built.
        RoomUser anchor = room.getAnchorWithId(targetUser.getIdx());
        // The tapped position is turned into its code through itemActions, so menu order can
        // change without touching this switch.
        switch (itemActions.get(position)) {
            case 0:  //邀请为主持人
                confirmInvite(0);
                break;
            case 1:  //邀请为管理员
                confirmInvite(1);
                break;
            case 2:  //下麦
            {
                if (anchor == null) break;
                // Passing false with the anchor's idx and phone number takes that anchor off the
                // seat.
                BaseSocket.getInstance().voiceRequestPhone(anchor.getIdx(), anchor.getPhoneNo(), false);
                break;
            }
            case 3:  //禁言
                confirmShutUp();
                break;
            case 4:  //锁麦
                // Manager mode uses the seat's phone number; otherwise the target's current seat
                // is used.
                if (isManagerMode) {
                    BaseSocket.getInstance().voiceMicLock(seatUser.getPhoneNo(), true);
                } else {  //针对被邀麦位
                    if (anchor == null) break;
                    BaseSocket.getInstance().voiceMicLock(anchor.getPhoneNo(), true);
                }
                break;
            case 5:  //封麦
                if (isManagerMode) {
                    BaseSocket.getInstance().voiceMicClose(seatUser.getPhoneNo(), true);
                } else {
                    if (anchor == null) break;
                    BaseSocket.getInstance().voiceMicClose(anchor.getPhoneNo(), true);
                }
                break;
            case 6:  //解封
                if (isManagerMode) {
                    BaseSocket.getInstance().voiceMicClose(seatUser.getPhoneNo(), false);
                } else {
                    if (anchor == null) break;
                    BaseSocket.getInstance().voiceMicClose(anchor.getPhoneNo(), false);
                }
                break;
            case 7:  //取消
                break;
            case 8:  //允许上麦
                if (isManagerMode) {
                    BaseSocket.getInstance().voiceRequestPhone(targetUser.getIdx(), seatUser.getPhoneNo(), true);
                }
                break;
            case 9:  //邀请上麦
                BaseSocket.getInstance().voiceRequestPhone(targetUser.getIdx(), 0, true);
                break;
            case 10: //解禁
                confirmUnShutUp();
                break;
            case 11: //踢出
                confirmKickIn();
                break;
        }
        // Every item closes the menu, including those that only open a confirmation; the
        // confirmation callbacks still act on this instance's targetUser.
        dismiss();
    }

    /**
     * Role 0 shows "副室主" in the text and role 1 shows "管理员".
     */
    private void confirmInvite(int role) {
        String content = null;
        if (role == 0) {
            content = getString(R.string.voice_invite_dialog, targetUser.getNickname(), "副室主");
        } else if (role == 1) {
            content = getString(R.string.voice_invite_dialog, targetUser.getNickname(), "管理员");
        }
        DialogUtil.getInstance().showConfirm(getContext(), content, () -> addRoomAdmin(role));
    }

    private void addRoomAdmin(int role) {
        // Role 1 sends 50 and any other role sends 60, so confirmInvite(0) ends in
        // voiceAddRoomAdmin(idx, 60).
        BaseSocket.getInstance().voiceAddRoomAdmin(targetUser.getIdx(), role == 1? 50:60);
    }

    /**
     * 确认禁言
     */
    public void confirmShutUp() {
        String title = getString(R.string.voice_shutup_title);
        String content = getString(R.string.voice_shutup_content);

        // Confirming sends the block-chat command; the cancel callback closes this fragment.
        DialogUtil.getInstance().showConfirm(getContext(), title, content,
                this::blockChat, this::dismiss);
    }

    private void blockChat() {
        BaseSocket.getInstance().voiceBlockChat(targetUser.getIdx());
    }

    public void confirmUnShutUp(){
        String title = getString(R.string.voice_unshutup_title);

        // Same pattern with no body text: confirming lifts the mute on the target.
        DialogUtil.getInstance().showConfirm(getContext(), title, "",
                this::unForbid, this::dismiss);
    }

    private void unForbid() {
        BaseSocket.getInstance().unForbidUser(targetUser.getIdx());
    }

    public void confirmKickIn(){
        String title = getString(R.string.voice_sure_kick_in);
        String content = getString(R.string.voice_sure_kick_in_content);

        // Confirming sends the kick-out command for the target's idx.
        DialogUtil.getInstance().showConfirm(getContext(), title, content,
                this::kickOut, this::dismiss);
    }

    private void kickOut() {
        BaseSocket.getInstance().kickOutUser(targetUser.getIdx());
    }
}
