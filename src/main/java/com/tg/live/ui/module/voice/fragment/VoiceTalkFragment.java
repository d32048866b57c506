/*
 * Shows a voice room's seat grid over a room background and keeps it in step with the shared
 * VoiceRoom singleton, an embedded Agora voice fragment and room events. The host feeds typed
 * events into onRoomEvent, which builds the seats, applies seat changes, plays gift and emoji
 * effects and refreshes gift counters. LiveData observers forward mute, voice and broadcaster
 * switches to the Agora fragment, but only once attachVoiceRoomFragment has created it. Engine
 * speaking and volume callbacks are posted to a handler and light up the matching seat. Seat
 * clicks and take-mic events may wait for the microphone permission, with pendingAction and
 * selectedSeat recording what to resume. A user's phoneNo minus one is used as their seat position
 * in both seatList and the RecyclerView.
 */
package com.tg.live.ui.module.voice.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tg.agora.AgoraVoiceRoomFragment;
import com.tg.agora.VoiceEngineListener;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.FragmentVoiceTalkBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceGiftCount;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.TakeEvent;
import com.tg.live.im.util.BitmapScaler;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.permission.PermissionRequest;
import com.tg.live.ui.module.voice.adapter.VoiceSeatAdapter;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.VoiceTalkView;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceTalkFragment extends BaseFragment implements VoiceEngineListener {

    private FragmentVoiceTalkBinding binding;
    /**
     * Pixel distance from the top of the screen to the seat grid; it sets the grid's top margin
     * and is the base of the ChatTop position.
     */
    private int topOffset;
    private VoiceRoom voiceRoom;
    private VoiceSeatAdapter seatAdapter;
    /**
     * One entry per anchor in VoiceRoom's anchor list, in the same order; the adapter shows this
     * list directly, so it is changed in place rather than replaced.
     */
    private List<VoiceSeatInfo> seatList = new ArrayList<>();

    // 2: a seat was clicked, 3: a take-mic event arrived; resumed once the microphone permission is granted
    private int pendingAction;
    /**
     * Seat remembered from the last click so onCallAction can open its user once the permission
     * request returns.
     */
    private VoiceSeatInfo selectedSeat;
    /**
     * Stays null until attachVoiceRoomFragment runs; each LiveData observer and leaveVoiceRoom
     * check for null, so changes made before attaching do not reach the voice engine.
     */
    private AgoraVoiceRoomFragment agoraFragment;
    /**
     * Must be set through setUserInfoCallback before any seat is clicked, because the click
     * handler and onCallAction call it without a null check.
     */
    private UserInfoCallback userInfoCallback;
    /**
     * Built with no Looper, so it posts to the thread that created the fragment; engine callbacks
     * are moved there before they touch views.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 68 dp converted to pixels; with 3 px per dp that is 204 px, and a 72 px status bar would
        // make the offset 276.
        topOffset = DensityUtil.dp2px(68.0F);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topOffset += DensityUtil.getStatusBarHeight(getActivity());
        }
        voiceRoom = VoiceRoom.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so TakeEvent is received only while
        // the view exists.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_talk, container, false);
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid starts below the fixed top area by topOffset; this must run before
        // observeLiveData so later layout uses the margin.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        lp.topMargin = topOffset;
        binding.recyclerView.setLayoutParams(lp);

        observeLiveData();
    }

    /**
     * Observers use the fragment as lifecycle owner and load the background once; the Agora
     * fragment is read at each change, not when the observer is set up.
     */
    private void observeLiveData() {
        loadRoomBackground(voiceRoom.getRoomBg());
        voiceRoom.getMuteLiveData().observe(this, mute -> {
            if (mute != null && agoraFragment != null) {
                agoraFragment.muteLocalAudio(mute);
                // Muting the microphone also clears the local user's speaking indicator right away
                // instead of waiting for the next volume report.
                if (mute) setTalking(AppHolder.getInstance().getUserIdx(), false);
            }
        });
        voiceRoom.getMuteRoomVoiceLiveData().observe(this, mute -> {
            if (mute != null && agoraFragment != null) {
                agoraFragment.muteRoomVoice(mute);
            }
        });
        voiceRoom.getEnableLocalVoice().observe(this, open -> {
            if (open != null && agoraFragment != null) {
                agoraFragment.enableLocalVoice(open);
                if (!open) setTalking(AppHolder.getInstance().getUserIdx(), false);
            }
        });
        voiceRoom.getIsUpLiveData().observe(this, code -> {
            if (code != null && agoraFragment != null) {
                // Any positive code makes the local user a broadcaster; zero or negative makes
                // them an audience member.
                agoraFragment.setBroadcaster(code > 0);
            }
        });
        voiceRoom.getOpenNineLiveData().observe(this, open -> {
            // Saved before the seat refresh so the adapter can read the new flag when it rebinds
            // the last seat.
            PrefsUtil.putBoolean("voice_boss", open);
            if (seatList != null && seatList.size() > 0 && seatAdapter != null) {
                seatAdapter.notifyItemChanged(seatList.size() - 1);
            }
        });
    }

    /**
     * Does nothing when the anchor list is empty, leaving any earlier seats and adapter in place.
     */
    private void setupSeats() {
        RecyclerView rv = binding.recyclerView;
        List<RoomUser> anchors = voiceRoom.getAnchorList();
        if (anchors.size() <= 0) return;
        seatList.clear();
        for (RoomUser anchor : anchors) {
            seatList.add(new VoiceSeatInfo(anchor));
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // The first seat fills a whole row, the others share rows four at a time
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 4 : 1;
            }
        });
        rv.setLayoutManager(layoutManager);
        seatAdapter = new VoiceSeatAdapter(seatList);
        rv.setAdapter(seatAdapter);
        // Seat views are not laid out yet, so their screen positions are first measured half a
        // second later.
        rv.postDelayed(this::updateSeatLocations, 500);

        seatAdapter.setOnSeatClickListener((parent, view, seat, position) -> {
            pendingAction = 2;
            selectedSeat = seat;
            // A seat with a non-zero idx is occupied and opens that user's info straight away; an
            // empty seat also needs the user already up on the mic or the microphone permission.
            if (seat.getIdx() != 0) {
                userInfoCallback.callUserInfo(seat.getRoomUser());
            } else if (voiceRoom.isUp() || checkRecordPermission()) {
                userInfoCallback.callUserInfo(seat.getRoomUser());
            }

            RoomUser user = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
            // Counts a click on an empty seat by a listener who is neither a voice manager nor
            // already on the mic.
            if (seat.getRoomUser().getIdx() == 0 && user != null && !user.isVoiceManager() && !voiceRoom.isUp()) {
                MobclickAgent.onEvent(getContext(), "voice_empty_wheat_click");
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tell the chat area where the seat grid ends
                int top = topOffset + recyclerView.getMeasuredHeight() + DensityUtil.dp2px(10.0F);
                // Sticky, so a subscriber that registers later still gets the last position; for
                // example 276 + 600 grid height + 30 gives 906.
                EventBus.getDefault().postSticky(new ChatTop(top));
            }
        });
    }

    /**
     * Applies one user's seat state: it resolves their idx, syncs the local user's mic state and
     * redraws every seat with the same phoneNo.
     */
    private void updateSeat(RoomUser user) {
        if (user.getIdx() == 0) {
            // An update with idx 0 takes its idx from the anchor already sitting at that phoneNo,
            // so the local-user check below can still match.
            RoomUser u = voiceRoom.getAnchorWithPhoneNo(user.getPhoneNo());
            if (u != null) user.setIdx(u.getIdx());
        }
        if (user.getIdx() == AppHolder.getInstance().getUserIdx()) {
            if (user.isLock()) {
                // A locked seat always takes the local user off the mic, whatever its talk flag
                // says.
                voiceRoom.getIsUpLiveData().postValue(0);
            } else {
                // isUp is posted only when it differs from the seat's talk flag, so the
                // broadcaster observer does not fire for no change.
                if (voiceRoom.isUp() != user.isTalk()) {
                    voiceRoom.getIsUpLiveData().postValue(user.isTalk() ? 1 : 0);
                }
                voiceRoom.getEnableLocalVoice().postValue(!user.isCloseTalk());
            }
        }
        // A user who is not talking is stored as an empty seat with idx 0.
        if (!user.isTalk()) user.setIdx(0);
        voiceRoom.updateAnchorList(user);

        for (int i = 0; i < seatList.size(); i++) {
            // Seats are matched by phoneNo, not by position; the speaking state is cleared because
            // the seat may now hold another user.
            if (seatList.get(i).getRoomUser().getPhoneNo() == user.getPhoneNo()) {
                seatList.get(i).setRoomUser(user);
                seatList.get(i).setTalking(false);
                seatAdapter.notifyItemChanged(i);
            }
        }
    }

    public void attachVoiceRoomFragment() {
        // The channel is named after the room, so room 1234 joins "voice_room_1234".
        String channelName = "voice_room_" + voiceRoom.getRoomId();
        agoraFragment = AgoraVoiceRoomFragment.newInstance(channelName, AppHolder.getInstance().getUserIdx(), ChannelUtils.join(new String[]{"anchor"}), voiceRoom.isUp());
        agoraFragment.setVoiceEngineListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Committed now so agoraFragment is in place before this method returns and before any
        // state save.
        transaction.add(R.id.constraint, agoraFragment, agoraFragment.getClass().getSimpleName()).commitNowAllowingStateLoss();
    }

    /**
     * Records each seat avatar's screen position and size in seatList.
     */
    private void updateSeatLocations() {
        RecyclerView rv = binding.recyclerView;
        // Retries every 100 ms until at least all but one seat view exist; with 9 seats it waits
        // for 8 children.
        if (rv.getChildCount() < seatList.size() - 1) {
            rv.postDelayed(this::updateSeatLocations, 100);
        } else {
            for (int i = 0; i < seatList.size(); i++) {
                View child = binding.recyclerView.getChildAt(i);
                // Stops at the first seat that has no view.
                if (child == null) return;
                int[] location = new int[2];
                CircleImageView civ = child.findViewById(R.id.iv_seat);
                civ.getLocationOnScreen(location);
                seatList.get(i).setxLocation(location[0]);
                seatList.get(i).setyLocation(location[1]);
                seatList.get(i).setWidth(civ.getWidth());
                seatList.get(i).setHeight(civ.getHeight());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakeEvent event) {
        // Records the take-mic action so onCallAction can send the request after the permission is
        // granted.
        pendingAction = 3;
        if (checkRecordPermission()) {
            // Sent right away only when the permission is already held; otherwise it is sent from
            // onCallAction.
            BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
        }
    }

    /**
     * Does nothing before onCreate has set voiceRoom; data must match the type expected for each
     * code, because it is cast without checks.
     */
    public void onRoomEvent(int type, Object data) {
        if (voiceRoom == null) return;
        switch (type) {
            case 11:
                setupSeats();
                break;
            case 12:
                RoomUser user = (RoomUser) data;
                checkRecordPermissionAndUpdate(user);
                break;
            case 13:
                Gift gift = (Gift) data;
                showGiftAnimation(gift);
                // The animation is started before the seats' gift cash is updated.
                updateGiftCash(gift);
                break;
            case 20:
                refreshGiftCounters();
                break;
            case 19:
                VoiceGiftCount giftCount = (VoiceGiftCount) data;
                RoomUser u = voiceRoom.getAnchorWithId(giftCount.getUseridx());
                // Counts for users who are not anchors are ignored.
                if (u == null) return;
                u.setCash(giftCount.getGiftCount());
                updateSeat(u);
                break;
            case 18:
                Emoji emoji = (Emoji) data;
                // Emojis from senders who are not anchors are not shown.
                RoomUser us = voiceRoom.getAnchorWithId(emoji.getFromidx());
                if (us == null) return;
                showEmoji(emoji);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the gift counter on each occupied seat whose view exists, looking the view up by
     * phoneNo minus one.
     */
    private void refreshGiftCounters() {
        for (int i = 0; i < seatList.size(); i++) {
            RoomUser user = seatList.get(i).getRoomUser();
            if (user == null) continue;
            int index = user.getPhoneNo() - 1;
            View child = binding.recyclerView.getChildAt(index);
            if (child == null) continue;

            VoiceTalkView vt = child.findViewById(R.id.vt_guest);
            if (user.getIdx() > 0) {
                boolean b = PrefsUtil.getBoolean("voice_gift_count", false);
                // With the gift-count setting off, the stored cash is reset to zero, so the
                // counter shows 0.
                if (!b) user.setCash(0);
                vt.setGiftCounter(user.getCash());
            }
        }
    }

    /**
     * Shows the emoji on the first seat whose user sent it; seats without a laid-out view are
     * skipped.
     */
    private void showEmoji(Emoji emoji) {
        for (int i = 0; i < seatList.size(); i++) {
            RoomUser u = seatList.get(i).getRoomUser();
            if (u == null || u.getIdx() != emoji.getFromidx()) continue;
            int index = u.getPhoneNo() - 1;
            View child = binding.recyclerView.getChildAt(index);
            if (child == null) continue;
            VoiceTalkView vt = child.findViewById(R.id.vt_guest);
            vt.showEmoji(emoji);
            break;
        }
    }

    private void updateGiftCash(Gift gift) {
        List<VoiceGiftUser> list = gift.getToUseList();
        int size = list.size();
        // Returns when the gift has a single recipient who is not an anchor; several recipients
        // are always processed, and any who are not anchors are skipped.
        if (!(size > 1 || voiceRoom.getAnchorWithId(list.get(0).getToIdx()) != null)) return;
        for (VoiceGiftUser vu : list) {
            RoomUser u = voiceRoom.getAnchorWithId(vu.getToIdx());
            if (u == null) continue;
            // Each recipient's cash becomes the addCash value from the gift, and updateSeat
            // redraws their seat.
            u.setCash(vu.getAddCash());
            updateSeat(u);
        }
    }

    public void setUserInfoCallback(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onTalkingChanged(int uid, boolean talking) {
        // Only a start of speaking is applied here; stopping is picked up from the volume reports.
        handler.post(() -> setTalkingIfActive(talking, uid));
    }

    private void setTalkingIfActive(boolean talking, int uid) {
        if (talking) {
            setTalking(uid, true);
        }
    }

    @Override
    public void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakerInfos) {
        handler.post(() -> applyVolumeInfo(speakerInfos));
    }

    private void applyVolumeInfo(IRtcEngineEventHandler.AudioVolumeInfo[] speakerInfos) {
        int length = speakerInfos.length;
        // An empty report clears the indicator on every occupied seat.
        if (length == 0) {
            for (VoiceSeatInfo seat : seatList) {
                if (seat.getIdx() <= 0) continue;
                setTalking(seat.getIdx(), false);
            }
        } else {
            for (int i = 0; i < length; i++) {
                IRtcEngineEventHandler.AudioVolumeInfo speaker = speakerInfos[i];
                // A volume above 25 counts as speaking, so 30 lights the seat and 25 clears it.
                setTalking(speaker.uid, speaker.volume > 25);
            }
        }
    }

    private void showGiftAnimation(Gift gift) {
        // Gifts with tab id 2 get no animation here, though updateGiftCash still runs for them.
        if (gift.getTabId() == 2) return;
        List<VoiceSeatInfo> list = new ArrayList<>();
        List<VoiceGiftUser> toUseList = gift.getToUseList();
        int toUseSize = toUseList.size();
        // Same rule as in updateGiftCash: true for several recipients or for a single recipient
        // who is an anchor.
        boolean multi = toUseSize > 1 || voiceRoom.getAnchorWithId(toUseList.get(0).getToIdx()) != null;
        for (VoiceGiftUser guser : toUseList) {
            for (VoiceSeatInfo seat : seatList) {
                // For each recipient the first seat with a matching idx is collected; recipients
                // without a seat add nothing.
                if (guser.getToIdx() == seat.getIdx()) {
                    list.add(seat);
                    break;
                }
            }
        }

        if (getActivity() == null) return;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            Fragment f = fm.findFragmentByTag(SVGAAnimVoiceFragment.class.getSimpleName());
            // A gift animation fragment already in the activity plays this gift as well; otherwise
            // a new one is added to the activity's container by its class-name tag.
            if (f instanceof SVGAAnimVoiceFragment) {
                ((SVGAAnimVoiceFragment) f).playGift(gift, multi, list);
            } else {
                SVGAAnimVoiceFragment fragment = SVGAAnimVoiceFragment.newInstance(gift, multi, list);
                fm.beginTransaction().add(R.id.container, fragment, SVGAAnimVoiceFragment.class.getSimpleName()).commitNowAllowingStateLoss();
            }
        }
    }

    private void loadRoomBackground(String bg) {
        // Skipped while detached; there is no retry, so the background stays unset in that case.
        if (getContext() == null) return;
        final int mWidth = DensityUtil.getScreenWidth(getContext());
        final int mHeight = DensityUtil.getScreenHeight(getContext());
        if (TextUtils.isEmpty(bg)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.voice_load_fail);
            applyBlurBackground(bitmap);
        } else {
            // Loaded at the screen size with center crop, and the result goes to
            // applyBlurBackground on Glide's callback.
            Glide.with(getContext()).asBitmap().load(bg).apply(RequestOptions.overrideOf(mWidth, mHeight).centerCrop())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            applyBlurBackground(resource);
                        }
                    });
        }
    }

    private void applyBlurBackground(Bitmap bitmap) {
        // The image is reduced to a 60 dp square before processing, which keeps the work small.
        int mScale = DensityUtil.dp2px(60.0F);
        // The full bitmap is shown first and then replaced by the processed small version two
        // lines below.
        binding.backgroundLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
        Bitmap inner = BitmapScaler.scale(bitmap, mScale, mScale);
        // The scaled bitmap is processed with the arguments 10 and true, and the result replaces
        // it.
        inner = net.qiujuer.genius.blur.a_2.a(inner, 10, true);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), inner);
        binding.backgroundLayout.setBackground(drawable);
    }

    /**
     * The seat update runs whether the permission is granted or denied; the request only prompts
     * the user before it.
     */
    private void checkRecordPermissionAndUpdate(RoomUser user) {
        if (PermissionRequest.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            updateSeat(user);
        } else {
            PermissionRequest.with(getContext()).requestCode(106)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(perms -> onPermissionGrantedForUser(user, perms))
                    .onDenied(perms -> onPermissionDeniedForUser(user, perms)).request();
        }
    }

    private void onPermissionGrantedForUser(RoomUser user, List<String> permissions) {
        updateSeat(user);
    }

    private void onPermissionDeniedForUser(RoomUser user, List<String> permissions) {
        updateSeat(user);
    }

    /**
     * Returns true only if the permission is already held; otherwise it starts a request and
     * returns false, and the grant later resumes the pending action through onCallAction.
     */
    private boolean checkRecordPermission() {
        if (PermissionRequest.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            return true;
        } else {
            PermissionRequest.with(getContext()).requestCode(106)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(this::onPermissionGranted)
                    .onDenied(this::onPermissionDenied).request();
            return false;
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        onCallAction();
    }

    private void onPermissionDenied(List<String> permissions) {
        requestPermissionSettings();
    }

    private void requestPermissionSettings() {
        PermissionRequest.showSettingsDialog(this, R.string.voice_micr_permission,
                R.string.setting, R.string.cancel, this::onPermissionDialogClick);
    }

    /**
     * Every button in the settings dialog resumes the pending action, whichever one was pressed.
     */
    private void onPermissionDialogClick(DialogInterface dialog, int which) {
        onCallAction();
    }

    /**
     * Resumes whatever pendingAction last recorded; for any value other than 2 or 3 it does
     * nothing.
     */
    private void onCallAction() {
        if (pendingAction == 2) {
            userInfoCallback.callUserInfo(selectedSeat.getRoomUser());
        } else if (pendingAction == 3) {
            BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
        }
    }

    private void setTalking(int uid, boolean talking) {
        // uid 0 stands for the local user
        if (uid == 0) uid = AppHolder.getInstance().getUserIdx();
        RoomUser user = VoiceRoom.getInstance().getAnchorWithId(uid);
        if (user != null) {
            // Seat views and seatList are both indexed by phoneNo minus one, so phoneNo 1 is the
            // first, full-width seat.
            int index = user.getPhoneNo() - 1;
            Log.d("dev4417", uid + "----" + talking + "-----" + index);
            // Locked or closed seats and users who are not on the mic never show as speaking,
            // whatever the volume.
            if (user.isLock() || user.isCloseTalk() || !user.isTalk()) talking = false;
            View child = binding.recyclerView.getChildAt(index);
            // Seats scrolled out of view have no child, and their seatList state is left
            // unchanged.
            if (child != null) {
                VoiceTalkView vtv = child.findViewById(R.id.vt_guest);
                vtv.setTalking(talking);
                seatList.get(index).setTalking(talking);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void leaveVoiceRoom() {
        // Safe to call before attaching; it then does nothing.
        if (agoraFragment != null) agoraFragment.leaveChannel();
    }
}
