/*
 * Plays anchors' RTMP video with IjkPlayer in a main area and a small overlay that shows a watched
 * anchor. Each area has three index-aligned players and views: slot 0 plays a lone anchor, and
 * slots 1 and 2 play an anchor and its merged anchor. videoCommonIds (main) and videoMergeIds
 * (small) hold the ids on show, and watchId decides which area an id belongs to. releaseAnchor,
 * setAnchorMuted, setAnchorSlot and applyPlayerStatus all route by that rule. Room socket messages
 * arrive through EventBus on the main thread and drive showAnchorStream and applyWatchAnchor,
 * while mobile rooms play only main slot 0 through playAnchor.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.tg.live.R;
import com.tg.live.databinding.VideoBaseBinding;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;
import com.tiange.rtmpplay.media.IjkVideoView;
import com.tiange.rtmpplay.player.IjkPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtmpVideoFragment extends Fragment {

    /**
     * Room taken from the "anchor" argument; most methods use it without a null check, so that
     * argument must be supplied.
     */
    private MobileRoom mRoom;
    /**
     * Anchor to play at the end of refreshLayout; 0 means none.
     */
    private int idx;

    private VideoBaseBinding binding;
    /**
     * Main anchor players.
     */
    private IjkPlayer[] mainPlayers;
    /**
     * Players of the watched anchor.
     */
    private IjkPlayer[] subPlayers;
    /**
     * Views of the main anchor players.
     */
    private IjkVideoView[] mainViews;
    /**
     * Views of subPlayers, same index order.
     */
    private IjkVideoView[] subViews;
    private VideoStateListener listener;
    /**
     * Length of every player and view array here.
     */
    private final int VIEW_COUNT = 3;
    /**
     * Anchor in the small view, 0 when none; an id equal to it goes to subPlayers and
     * videoMergeIds, any other id to mainPlayers and videoCommonIds.
     */
    private int watchId = 0;
    /**
     * Last status stored by onPlayStatus, -1 before any.
     */
    private int videoState = -1;
    /**
     * Small-view ids: {anchor, merged anchor} or {anchor, 0}; a 0 at index 1 means slot 0 plays
     * alone.
     */
    private int[] videoMergeIds = new int[2];
    /**
     * Main-area ids, same layout as videoMergeIds.
     */
    private int[] videoCommonIds = new int[2];
    /**
     * Runs playAnchorDelayed's delayed calls; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        // Registered here and unregistered in onDestroy, matching the fragment's whole life.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            idx = args.getInt("idx");
            mRoom = (MobileRoom) args.get("anchor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.play_rtmp_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Player i is built on the same view as mainViews[i] or subViews[i], which setAnchorSlot's
        // visibility rules depend on.
        mainPlayers = new IjkPlayer[]{new IjkPlayer(getActivity(), binding.ijkOne),
                new IjkPlayer(getActivity(), binding.ijkTwo),
                new IjkPlayer(getActivity(), binding.ijkThree)};

        subPlayers = new IjkPlayer[]{new IjkPlayer(getActivity(), binding.ijkS1),
                new IjkPlayer(getActivity(), binding.ijkS2),
                new IjkPlayer(getActivity(), binding.ijkS3)};

        mainViews = new IjkVideoView[]{binding.ijkOne, binding.ijkTwo, binding.ijkThree};
        subViews = new IjkVideoView[]{binding.ijkS1, binding.ijkS2, binding.ijkS3};

        refreshLayout();
    }

    public void refreshLayout() {
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        if (!mRoom.getRoom().isMobileRoom()) {
            binding.tvStatus.setVisibility(View.GONE);
            binding.mobileAnchorBg.setImageResource(R.drawable.bg_room_live);

            // On a 1080 px wide screen the main area is 1080 x 810 px, 120 dp from the top. The
            // small view is 160 dp wide and 120 dp high, and its top margin puts its bottom edge
            // on the main area's bottom edge.
            int verticalHeight = DensityUtil.getScreenWidth(getContext()) * 3 / 4;
            FrameLayout.LayoutParams verticalParams = new FrameLayout.LayoutParams(screenWidth, verticalHeight);
            verticalParams.setMargins(0, DensityUtil.dp2px(120.0F), 0, 0);
            binding.ijkLayout.setLayoutParams(verticalParams);

            int smallWidth = DensityUtil.dp2px(160.0F);
            int smallHeight = smallWidth * 3 / 4;
            FrameLayout.LayoutParams smallParams = new FrameLayout.LayoutParams(smallWidth, smallHeight);
            smallParams.setMargins(0, DensityUtil.dp2px(120.0F) + verticalParams.height - smallParams.height, 0, 0);
            binding.ijkSmall.setLayoutParams(smallParams);
            // Moves the watched anchor to the main area: both areas are released, then watchId is
            // cleared before showAnchorStream, so the id goes to the main players, and the room's
            // watched anchor becomes that id.
            binding.ijkSmall.setOnClickListener(v -> {
                if (watchId > 0) {
                    int id = watchId;
                    releaseAnchor(watchId);
                    releaseAnchor(mRoom.getWatchAnchorId());
                    watchId = 0;
                    showAnchorStream(id);

                    mRoom.setWatchAnchorId(id);
                    binding.ijkSmall.setVisibility(View.GONE);
                    setAnchorsVisible(true);
                }
            });
        } else {
            // A mobile room whose enter type is 1 keeps its current layout.
            if (mRoom.getRoom().getEnterType() != 1) {
                binding.pcAnchorBg.setImage(mRoom.getRoom().getIcon());
                binding.tvStatus.setText(getString(R.string.msg_loading));

                FrameLayout.LayoutParams horizontalParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                binding.ijkLayout.setLayoutParams(horizontalParams);
                setAnchorsVisible(true);
            }
        }
        // Plays the idx argument if one was given.
        int wait = this.idx;
        if (wait != 0) {
            playAnchor(wait);
        }

        // This call operation only support mobile room.
        if (mRoom.getRoom().isQuickShowVideo() && mRoom.getRoom().isMobileRoom()) {
            refreshCurrentAnchor();
        }
    }

    private void showMainView() {
        // Resets to the single-stream layout: every player is released, and only slot 0 and the
        // anchor background stay visible.
        binding.ijkLayout.setBackground(null);
        if (getActivity() == null) {
            return;
        }

        clearAllPlayers();

        if (binding.ijkOne.getVisibility() != View.VISIBLE) {
            binding.ijkOne.setVisibility(View.VISIBLE);
        }
        if (binding.pcAnchorBg.getVisibility() != View.VISIBLE) {
            binding.pcAnchorBg.setVisibility(View.VISIBLE);
        }

        binding.mobileAnchorBg.setVisibility(View.GONE);

        binding.ijkTwo.setVisibility(View.GONE);
        binding.ijkThree.setVisibility(View.GONE);
        binding.ijkSmall.setVisibility(View.GONE);
    }

    /**
     * Prepares the views before an anchor's stream is played.
     *
     * @param hostId Anchor to show.
     */
    private void showAnchorVideo(int hostId) {
        if (getActivity() == null) {
            return;
        }

        // Releases the area that the id routes to, by the same watchId rule as showAnchorStream.
        if (hostId == watchId) {
            clearSubPlayers();
        } else {
            clearMainPlayers();
        }

        binding.pcAnchorBg.setVisibility(View.GONE);
        binding.mobileAnchorBg.setVisibility(View.VISIBLE);
        // Detaches onPlayStatus from main slot 0, so that player's states no longer toggle the
        // background in this layout.
        mainPlayers[0].setStateListener((IjkPlayer.StateListener) null);
        binding.ijkLayout.setBackground(null);
        binding.ijkSmall.setBackground(null);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The event bus and pending delays are stopped before the players are released, so queued
        // work can't reach them.
        handler.removeCallbacksAndMessages(null);
        release();
        super.onDestroy();
    }

    public void hideLoading() {
        clearAllPlayers();
        if (binding.tvStatus != null) {
            binding.tvStatus.setVisibility(View.GONE);
        }
    }

    public void stopPcRoom() {
        // An id of -1 makes showAnchorStream clear both areas and show the no-anchor background.
        if (!mRoom.getRoom().isMobileRoom()) {
            showAnchorStream(-1);
        }
    }

    private void setAnchorsVisible(boolean visible) {
        if (getActivity() instanceof RoomActivity) {
            ((RoomActivity) getActivity()).setAnchorsVisible(visible);
        }
    }

    public void clearVoiceAnchor() {
        // Acts only when the small view is open on a real anchor; the room's voice anchor is reset
        // to 0 with it.
        if (binding.ijkSmall.getVisibility() == View.VISIBLE && watchId != 0) {
            binding.ijkSmall.setVisibility(View.GONE);
            releaseAnchor(watchId);
            watchId = 0;
            mRoom.setVoiceAnchorId(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver deliver) {
        // The casts below assume the argument types given for each code; another type throws
        // ClassCastException.
        switch (deliver.getCode()) {
            // Reload the current anchor.
            case 1136:
                refreshCurrentAnchor();
                break;
            // New stream address of a PC anchor: arg1 user idx, arg2 address, data main anchor address.
            case 1142:
                RoomUser pcAnchor = (RoomUser) mRoom.getUserIndexMap().get(String.valueOf(deliver.getArg1()));
                if (pcAnchor != null) {
                    // Update RTMP address that used to watch.
                    pcAnchor.setRtmpAddress(String.valueOf(deliver.getArg2()));
                    // The PC list is rebuilt from the latest room info before the main anchor is
                    // looked up.
                    mRoom.resetPcList(RoomMessageHandler.getRoomInfo());
                    RoomUser anchor = mRoom.getMainAnchor(pcAnchor.getIdx());
                    if (anchor != null) {
                        anchor.setRtmpAddress(String.valueOf(deliver.getData()));
                    }
                    // The anchor is replayed only when it is in a slot now, so its new address
                    // takes effect at once.
                    if (anchor != null && isAnchorActive(anchor.getIdx())) {
                        releaseAnchor(anchor.getIdx());
                        showAnchorStream(anchor.getIdx());
                    }
                }
                break;
            // Main anchor changed: arg1 anchor idx, arg2 address.
            case 1143:
                Object xuid = deliver.getArg1();
                // Update video.
                RoomUser anchor = mRoom.getMainAnchor((Integer) xuid);
                if (anchor != null) {
                    anchor.setRtmpAddress((String) deliver.getArg2());
                }
                int id = (int) xuid;
                onMainAnchorChanged(id);
                break;
            // Watched anchor: arg1 anchor idx, arg2 action.
            case 1162:
                applyWatchAnchor((Integer) deliver.getArg1(), (Integer) deliver.getArg2());
                break;
            // Video status of an anchor: data status, arg1 anchor idx, arg2 position.
            case 1252:
                applyPlayerStatus((int) deliver.getData(), (int) deliver.getArg1(), (int) deliver.getArg2());
                break;
            default:
        }
    }

    private void applyPlayerStatus(int status, int anchorId, int position) {
        boolean next = true;
        IjkPlayer player = null;

        // Checks videoCommonIds[0], videoMergeIds[0], videoCommonIds[1], videoMergeIds[1] in that
        // order and stops at the first match. In a pair, index i maps to slot i+1, and an id alone
        // maps to slot 0. Example: videoCommonIds {5, 9} and anchorId 9 give mainPlayers[2]; {5,
        // 0} and anchorId 5 give mainPlayers[0].
        for (int i = 0; i < 2 && next; i++) {
            if (videoCommonIds[i] == anchorId) {
                if (videoCommonIds[1] == 0) {
                    player = mainPlayers[0];
                } else {
                    player = mainPlayers[i + 1];
                }
                next = false;
            } else if (videoMergeIds[i] == anchorId) {
                if (videoMergeIds[1] == 0) {
                    player = subPlayers[0];
                } else {
                    player = subPlayers[i + 1];
                }
                next = false;
            }
        }

        if (player == null) {
            return;
        }

        // The player restarts whenever position is not 0, whatever the status; position 0 leaves
        // it alone.
        if (status == 1 && position == 1) {
            player.restart();
        } else if (position != 0) {
            player.restart();
        }
    }

    private void hideLoadingIfReady() {
        // The status text is hidden only once the room has at least one trans IP.
        if (mRoom.getTransIpList().size() == 0) {
            return;
        }

        binding.tvStatus.setVisibility(View.GONE);
    }

    private void showAnchorStream(int anchorId) {
        // Any id of 0 or less clears both areas and shows the no-anchor background.
        if (anchorId <= 0) {
            clearAllPlayers();
            binding.ijkLayout.setBackgroundResource(R.drawable.bg_no_anchor);
            return;
        }
        RoomUser user = mRoom.getRoomUserWithId(anchorId);
        if (user == null) {
            return;
        }

        RoomUser mergeUser = mRoom.getMergeAnchor(anchorId);
        boolean mergeStreamExists = mergeUser != null && mergeUser.getIdx() != 0;

        // Clear first to release resource.
        showAnchorVideo(anchorId);
        setAnchorSlot(anchorId, mergeStreamExists ? mergeUser.getIdx() : 0);

        String rtmpPath = user.getRtmpAddress();
        // With no address the area stays cleared, and the merged anchor isn't played either.
        if (TextUtils.isEmpty(rtmpPath)) {
            return;
        }
        // Merged stream: play both anchors.
        if (mergeStreamExists) {
            String mergeRtmpPath = mergeUser.getRtmpAddress();
            if (TextUtils.isEmpty(mergeRtmpPath)) {
                return;
            }

            // watchId picks the area; the pair goes to slots 1 and 2 of that area.
            if (anchorId == watchId) { // Watched anchor.
                if (rtmpPath != null) {
                    subPlayers[1].play(rtmpPath);
                }
                if (mergeRtmpPath != null) {
                    subPlayers[2].play(mergeRtmpPath);
                }
            } else { // Main anchor.
                if (rtmpPath != null) {
                    mainPlayers[1].play(rtmpPath);
                }
                if (mergeRtmpPath != null) {
                    mainPlayers[2].play(mergeRtmpPath);
                }
            }
        } else {
            // A lone anchor plays in slot 0 of the area chosen by watchId.
            if (anchorId == watchId) {
                if (rtmpPath != null) {
                    subPlayers[0].play(rtmpPath);
                }
            } else {
                if (rtmpPath != null) {
                    mainPlayers[0].play(rtmpPath);
                }
            }
        }
    }

    /**
     * Hides the small view and, for action 1, shows the given anchor in it.
     *
     * @param anchorId Anchor to watch.
     * @param action   1 shows the anchor.
     */
    private void applyWatchAnchor(int anchorId, int action) {
        // The small view is always closed first. A new anchor opens only for action 1 and only
        // when it isn't already in any slot. watchId is set before showAnchorStream so the stream
        // goes to the sub players.
        binding.ijkSmall.setVisibility(View.GONE);
        setAnchorsVisible(true);

        if (watchId > 0) {
            releaseAnchor(watchId);
            watchId = 0;
        }

        if (action == 1) {
            if (!isAnchorActive(anchorId)) {
                watchId = anchorId;

                binding.ijkSmall.setVisibility(View.VISIBLE);
                setAnchorsVisible(false);
                showAnchorStream(anchorId);
            }
        }
    }

    private void releaseAnchor(int hostId) {
        // Clears the whole pair that holds the id. The area is then chosen by the current watchId,
        // so callers that close the small view must reset watchId only after this call.
        if (videoMergeIds[0] == hostId || videoMergeIds[1] == hostId) {
            videoMergeIds[0] = 0;
            videoMergeIds[1] = 0;
        }
        if (videoCommonIds[0] == hostId || videoCommonIds[1] == hostId) {
            videoCommonIds[0] = 0;
            videoCommonIds[1] = 0;
        }
        if (hostId == watchId) {
            clearSubPlayers();
        } else {
            clearMainPlayers();
        }
    }

    private void refreshCurrentAnchor() {
        // A mobile room replays main slot 0. A PC room reshows the watched anchor and tells
        // RoomActivity when that anchor has left the PC list.
        if (mRoom.getRoom().isMobileRoom()) {
            playAnchor(mRoom.getWatchAnchorId());
        } else {
            hideLoadingIfReady();
            showAnchorStream(mRoom.getWatchAnchorId());

            if (!mRoom.isInPcList(mRoom.getWatchAnchorId())) {
                if (getActivity() instanceof RoomActivity) {
                    ((RoomActivity) getActivity()).onAnchorOffline(mRoom.getWatchAnchorId());
                }
            }
        }
    }

    public void refreshAnchorStream(int anchorId) {
        // Does nothing while slot 0 is prepared and playing. Otherwise it replays only when slot 0
        // has an empty URL or one that differs from the anchor's address.
        if (mainPlayers[0].isPrepared() && mainPlayers[0].isPlaying()) {
            return;
        }
        RoomUser anchor = mRoom.getAnchorWithId(anchorId);
        if (anchor != null) {
            String rtmpAddress = anchor.getRtmpAddress();
            String increaseUrl = mainPlayers[0].getUrl();
            if (increaseUrl.isEmpty() || !increaseUrl.equals(rtmpAddress)) {
                playAnchor(anchorId);
            }
        }
    }

    private void playAnchorNow(int anchorId) {
        playAnchor(anchorId);
    }

    public void playAnchorDelayed(final int anchorId) {
        // Waits 3 s on the shared handler, which onDestroy clears.
        handler.postDelayed(() -> playAnchorNow(anchorId), 3000);
    }

    /**
     * Plays the stream of the given anchor.
     */
    public void playAnchor(int idx) {
        if (mRoom.getRoom() == null) {
            return;
        }

        if (mRoom.getRoom().isMobileRoom()) { // Mobile room.
            // Mobile path: every player is released, then main slot 0 plays with onPlayStatus as
            // its listener, and the address is published to the live data first. When the anchor
            // is unknown, the room's own address is used instead.
            showMainView();
            hideLoadingIfReady();

            if (mainPlayers[0] == null) {
                if (isAdded()) {
                    ToastUtil.show(getString(R.string.video_fail));
                }
                return;
            }
            // Set player state listener.
            mainPlayers[0].setStateListener(state1 -> onPlayStatus(state1));

            RoomUser mobileAnchor = mRoom.getAnchorWithId(idx);
            if (mobileAnchor != null) {
                String rtmpAddress = mobileAnchor.getRtmpAddress();
                if (rtmpAddress != null) {
                    RoomMessageHandler.getInstance().getLiveData().setValue(rtmpAddress);
                    mainPlayers[0].play(rtmpAddress);
                }
                String anchorBg = mRoom.getRoom().getIcon();
                String photo = mobileAnchor.getPhoto();
                // The background becomes the anchor's photo only when the room icon is set and
                // differs from that photo.
                if (anchorBg != null && !anchorBg.equals(photo)) {
                    binding.pcAnchorBg.setImage(photo);
                }
                binding.tvStatus.setText(getString(R.string.msg_loading));

            } else if (mRoom.getRoom().getRtmpaddress() != null) {
                RoomMessageHandler.getInstance().getLiveData().setValue(mRoom.getRoom().getRtmpaddress());
                mainPlayers[0].play(mRoom.getRoom().getRtmpaddress());
            }
        } else { // PC room.
            hideLoadingIfReady();
            // Close the small view if it shows this anchor.
            if (watchId == idx) {
                releaseAnchor(watchId);
                binding.ijkSmall.setVisibility(View.GONE);
                setAnchorsVisible(true);
                watchId = 0;
            }
            showAnchorStream(idx);
            // After showing idx, the room's voice anchor is reopened in the small view when
            // nothing is watched and that anchor is not idx.
            if (watchId == 0 && mRoom.getVoiceAnchorId() > 0 && mRoom.getVoiceAnchorId() != idx) {
                applyWatchAnchor(mRoom.getVoiceAnchorId(), 1);
            }
        }
    }

    public void showLoadingText(String text) {
        // Has an effect only in mobile rooms.
        if (mRoom.getRoom().isMobileRoom()) {
            binding.tvStatus.setText(text);
            binding.tvStatus.setVisibility(View.VISIBLE);
        }
    }

    public void onMainAnchorChanged(int anchorId) {
        // Anchor instance may null.
        RoomUser anchor = mRoom.getMainAnchor(anchorId);
        // Replays only when the new main anchor is in a slot now, after the PC list is rebuilt.
        if (anchor != null && isAnchorActive(anchor.getIdx())) {
            releaseAnchor(anchor.getIdx());
            mRoom.resetPcList(RoomMessageHandler.getRoomInfo());
            showAnchorStream(anchor.getIdx());
        }
    }

    public void muteAnchor(int id) {
        setAnchorMuted(id, true);
    }

    public void unmuteAnchor(int id) {
        setAnchorMuted(id, false);
    }

    private void setAnchorMuted(int id, boolean muted) {
        // Mutes or unmutes all three players of the area the id routes to, not a single slot.
        if (id == watchId) {
            for (int i = 0; i < VIEW_COUNT; i++) {
                subPlayers[i].setMute(muted);
            }
        } else {
            for (int i = 0; i < VIEW_COUNT; i++) {
                mainPlayers[i].setMute(muted);
            }
        }
    }

    private boolean isAnchorActive(int anchorId) {
        // True when the id is in any slot of either area.
        return videoCommonIds[0] == anchorId || videoCommonIds[1] == anchorId
                || videoMergeIds[0] == anchorId || videoMergeIds[1] == anchorId;
    }

    // Status -1, 1 and 4 show the background (1 also the status text); 2 hides both.
    private synchronized void onPlayStatus(int status) {
        PhotoView bg = binding.pcAnchorBg;
        TextView statusText = binding.tvStatus;
        if (status == 1 || status == 4 || status == -1) {
            if (bg.getVisibility() != View.VISIBLE) {
                bg.setVisibility(View.VISIBLE);
            }
            if (statusText.getVisibility() != View.VISIBLE && status == 1) {
                statusText.setVisibility(View.VISIBLE);
            }
        } else if (status == 2) {
            bg.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            if (listener != null) {
                listener.onPlayerHidden(true);
            }
            // Status 2 after status 4 hides the views but leaves videoState at 4.
            if (videoState == 4) {
                return;
            }
        }
        videoState = status;
    }

    /**
     * item is the merged anchor id, or 0 for none. The ids and visibility go to the area chosen by
     * watchId, and the other area is untouched. Example: hostId 5, item 8, watchId 0 give
     * videoCommonIds {5, 8}, with mainViews 1 and 2 visible and 0 gone; item 0 would show only
     * view 0.
     */
    public void setAnchorSlot(int hostId, int item) {
        if (item != 0) {
            if (hostId == watchId) {
                videoMergeIds[0] = hostId;
                videoMergeIds[1] = item;
            } else {
                videoCommonIds[0] = hostId;
                videoCommonIds[1] = item;
            }
        } else {
            if (hostId == watchId) {
                videoMergeIds[0] = hostId;
                videoMergeIds[1] = 0;
            } else {
                videoCommonIds[0] = hostId;
                videoCommonIds[1] = 0;
            }
        }
        for (int i = 0; i < VIEW_COUNT; i++) {
            if (hostId == watchId) {
                if (item != 0) {
                    subViews[i].setVisibility(i > 0 ? View.VISIBLE : View.GONE);
                } else {
                    subViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                }
            } else {
                if (item != 0) {
                    mainViews[i].setVisibility(i > 0 ? View.VISIBLE : View.GONE);
                } else {
                    mainViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    private void clearAllPlayers() {
        clearMainPlayers();
        clearSubPlayers();
    }

    /**
     * Stops every main player that is playing and releases it; slots 0 and 1 zero index 0 of
     * videoCommonIds, and slot 2 zeroes index 1.
     */
    private void clearMainPlayers() {
        for (int i = 0; i < VIEW_COUNT; i++) {
            if (mainPlayers[i] != null) {
                if (mainPlayers[i].isPlaying()) {
                    mainPlayers[i].stop();
                }
                mainPlayers[i].release();
                videoCommonIds[i > 0 ? i - 1 : 0] = 0;
            }
        }
    }

    /**
     * Same as clearMainPlayers for the small view: slot 0 zeroes videoMergeIds[0], and slots 1 and
     * 2 zero index 1.
     */
    private void clearSubPlayers() {
        for (int i = 0; i < VIEW_COUNT; i++) {
            if (subPlayers[i] != null) {
                if (subPlayers[i].isPlaying()) {
                    subPlayers[i].stop();
                }
                subPlayers[i].release();
                videoMergeIds[i > 0 ? 1 : 0] = 0;
            }
        }
    }

    public void release() {
        clearAllPlayers();
    }

    public void setPlaybackEnabled(boolean enabled) {

    }

    /**
     * Told through onPlayerHidden(true) when onPlayStatus gets status 2 and hides the background
     * and status text.
     */
    public interface VideoStateListener {
        void onPlayerHidden(boolean isHidden);
    }

    public void setStateListener(VideoStateListener l) {
        listener = l;
    }
}
