/*
 * Bottom sheet listing users queued for the mic. Non-managers see their own place in the queue,
 * and managers see an invite button on each row. The queue arrives as a Serializable argument and
 * is read in onViewCreated. It can later be replaced through updateQueue, which recomputes the
 * position text and dismisses the sheet once the queue is empty. Row clicks and the cancel button
 * send requests through BaseSocket, and manager status is looked up in VoiceRoom each time it is
 * needed.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.VoiceQueueItemBinding;
import com.tg.live.databinding.VoiceTalkQueueBinding;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.view.QueueSpaceDecoration;
import com.tg.live.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class TalkQueueDF extends BaseDialogFragment implements View.OnClickListener {

    private VoiceTalkQueueBinding binding;
    /**
     * Null until onViewCreated reads the arguments, and replaced by updateQueue.
     */
    private List<RoomUser> roomUsers;
    private QueueAdapter queueAdapter;

    public static TalkQueueDF newInstance(List<RoomUser> roomUsers) {
        TalkQueueDF fragment = new TalkQueueDF();
        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the list implementation is Serializable;
        // onViewCreated reads the list back under the same key.
        args.putSerializable("vocie_talk_quene", (Serializable) roomUsers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the dialog starts, its window is pinned to the bottom, full width and 400 dp
        // tall.
        applyWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(400.0F));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_talk_queue, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, roomUsers and queueAdapter stay null and the recycler gets no
        // adapter.
        if (getArguments() == null) return;
        roomUsers = (List<RoomUser>) getArguments().getSerializable("vocie_talk_quene");

        queueAdapter = new QueueAdapter(roomUsers);
        queueAdapter.setOnItemClickListener((v, position) -> onRequestPhone(v, position));

        binding.recyclerView.addItemDecoration(new QueueSpaceDecoration(getContext()));
        binding.recyclerView.setAdapter(queueAdapter);

        //当前用户是否为管理员
        RoomUser currentUser = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        // If the current user is not found in the room, the position text keeps whatever the
        // layout gives it.
        if (currentUser != null){
            if (currentUser.isVoiceManager()) {
                binding.queuePositionText.setVisibility(View.GONE);
            } else {
                refreshQueuePosition();
            }
        }
    }

    private void onRequestPhone(View v, int position) {
        RoomUser user = roomUsers.get(position);
        // Sends voiceRequestPhone for the queued user at the clicked row, with 0 and true as the
        // other arguments.
        BaseSocket.getInstance().voiceRequestPhone(user.getIdx(), 0, true);
    }

    private void refreshQueuePosition() {
        // The position is the raw index plus one, so entries for users who left still count. If
        // the current user sits at index 2 and index 1 has left, the text still reads 3. If the
        // current user is not in the list, the text is not touched.
        for (int i = 0; i<roomUsers.size();i++){
            RoomUser queueUser = roomUsers.get(i);
            RoomUser roomUser = VoiceRoom.getInstance().getRoomUserWithId(queueUser.getIdx());
            // Queued users no longer in the room are skipped, and the scan goes on to the entries
            // after them.
            if (roomUser == null){
                continue;
            }
            if ((roomUser.getIdx() == (AppHolder.getInstance().getUserIdx()))){
                binding.queuePositionText.setText(getString(R.string.voice_person_quene, i + 1));
            }
        }
    }

    public void updateQueue(List<RoomUser> roomUsers) {
        // A null or empty queue closes the sheet instead of showing an empty list.
        if (roomUsers == null ||roomUsers.size()<=0) {
            dismiss();
            return;
        }

        this.roomUsers = roomUsers;
        refreshQueuePosition();
        // queueAdapter is still null when onViewCreated has not run or returned early.
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the cancel button sends cancelRequestPhone; every click that reaches this handler
        // closes the sheet.
        if (v.getId() == R.id.tv_cancel_queue){
            BaseSocket.getInstance().cancelRequestPhone();
        }
        dismiss();
    }

    public class QueueAdapter extends BaseBindingAdapter<RoomUser, VoiceQueueItemBinding> {

        QueueAdapter(List<RoomUser> roomUsers) {
            super(roomUsers, R.layout.item_voice_queue);
        }

        @Override
        protected void convert(VoiceQueueItemBinding binding, RoomUser item, int position) {
            binding.nickname.setText(item.getNickname());
            binding.avatar.setImage(item.getPhoto());
            // Sex 1 shows the boy icon, and any other value shows the girl icon.
            if (item.getSex() == 1) {
                binding.sexIcon.setImageResource(R.drawable.icon_boy);
            } else {
                binding.sexIcon.setImageResource(R.drawable.icon_girl);
            }
            binding.levelView.setLevel(item.getLevel(), item.getGrandLevel(), item.getSex());

            RoomUser currentUser = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
            // If the current user is missing from the room, the row gets no invite listener and
            // its button visibility is left as it was.
            if (currentUser == null) return;
            // Only managers have the button made visible; for others it keeps its layout
            // visibility, while the click listener below is attached either way.
            if (currentUser.isVoiceManager()){
                binding.inviteButton.setVisibility(View.VISIBLE);
            }
            binding.inviteButton.setOnClickListener(v -> onManagerClick(binding, position, v));
        }

        private void onManagerClick(VoiceQueueItemBinding binding, int position, View v) {
            MobclickAgent.onEvent(TalkQueueDF.this.getContext(), "voice_embrace_wheat_list_click");
            // Passes the invite button as the view, with the row position, to the adapter's
            // listener field.
            listener.onClick(binding.inviteButton, position);
        }
    }
}
