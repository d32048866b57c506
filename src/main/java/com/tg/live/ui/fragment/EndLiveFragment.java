/*
 * Shows the end-of-live summary for a room: viewer count and live duration, a cash count for the
 * room's own anchor, and buttons to share or follow, to stay with another online anchor, or to
 * leave. onCreate reads the arguments from newInstance. onViewCreated then fills the views and
 * wires the clicks, which report back through the EndLiveListener given to setListener. When the
 * viewer owns the room, the share button builds an image through ShareImageManager: showShareView
 * fills a share layout, prepareShareView makes sure the head picture is on disk, and
 * onShareImageReady receives the path, caches it and opens a ShareDialog. onDetach clears the
 * cached path and the manager callback.
 */
package com.tg.live.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.LeaveInfo;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.FileDownloader;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.view.ImageTextButton;
import com.tg.live.ui.view.LoadingDialog;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.util.CacheDirUtil;
import com.tg.live.util.CircleBitmapUtil;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.ShareImageManager;
import com.tg.live.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Implements ShareImageCallback so that ShareImageManager can hand back the rendered image path
 * through onShareImageReady once showShareView has registered this fragment.
 */
public class EndLiveFragment extends BaseFragment implements ShareImageManager.ShareImageCallback {

    private MobileRoom mRoom;
    private LeaveInfo mLeaveInfo;

    /**
     * Read once in onCreate from FollowManager for the watched anchor and used to pick the first
     * look of the follow button; a follow request changes the button but not this field.
     */
    private boolean isFollowState;
    private TextView mCashView;
    private LinearLayout mCashLayout;
    private TextView mDivide;
    private ImageTextButton mShareFollow;
    private ShareDialog mShareDialog;
    /**
     * Null until the first share image is ready; while it is set, showShareView reopens the dialog
     * with it instead of rendering again.
     */
    private String imagePath = null;
    private LoadingDialog mLoadingDialog;
    /**
     * Layout inflated only to render the share image; onShareImageReady hands its images and the
     * view back to ShareImageManager.
     */
    private View shareView = null;
    private EndLiveListener mListener;

    /**
     * Leave info is optional: when null the key is not stored, onCreate reads null, and the view
     * shows blank stats and hides the share/follow button.
     */
    public static EndLiveFragment newInstance(MobileRoom mRoom, LeaveInfo mLeaveInfo) {
        EndLiveFragment fragment = new EndLiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("room", mRoom);
        if(mLeaveInfo!=null){
            args.putSerializable("leaveinfo", mLeaveInfo);}
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRoom = (MobileRoom) getArguments().getSerializable("room");
            mLeaveInfo=(LeaveInfo)getArguments().getSerializable("leaveinfo");
            // mRoom is dereferenced here, so the "room" argument must be present whenever
            // arguments exist.
            isFollowState = FollowManager.getInstance().isFollowing(mRoom.getWatchAnchorId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_end_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        TextView tvViewer = view.findViewById(R.id.tv_viewer);
        TextView tvViewerText = view.findViewById(R.id.tv_viewer_label);
        TextView tvLiveTime = view.findViewById(R.id.tv_live_time);
        TextView tvLiveTimeText = view.findViewById(R.id.tv_time_label);
        mCashView = view.findViewById(R.id.endroom_cash);
        mCashLayout = view.findViewById(R.id.endroom_cash_layout);
        mDivide = view.findViewById(R.id.endroom_divide);
        mShareFollow = view.findViewById(R.id.bt_follow_share);  //拿到分享和关注按钮

        // Must run after the findViewById calls above, because it writes into mCashView,
        // mCashLayout, mDivide and mShareFollow.
        setupActionButtons(); //设置按钮的状态。
        if (mLeaveInfo != null) {
            tvViewer.setText(String.valueOf(mLeaveInfo.getUserCount()));
            int totalTime = mLeaveInfo.getLiveTime();
            // The total time is split by 60 for the format string; for example 125 gives 2 and 5.
            tvLiveTime.setText(getString(R.string.live_total_time, totalTime / 60, totalTime % 60));
        } else {
            tvViewer.setText("");
            tvViewerText.setText("");
            tvLiveTime.setText("");
            tvLiveTimeText.setText("");
        }
        // This visibility overrides whatever setupActionButtons set up, so without stats neither
        // sharing nor following is offered.
        if (mLeaveInfo != null) {
            mShareFollow.setVisibility(View.VISIBLE);
            mShareFollow.setOnClickListener(this::onFollowClick);
        } else {
            mShareFollow.setVisibility(View.GONE);
        }
        Button stayButton = view.findViewById(R.id.bt_stay_room);
        MobileRoom current = mRoom;
        // The watched anchor is removed from the room's anchor list so that the online check below
        // only counts other anchors; the same list object is later passed to onContinueLive.
        RoomUser CurrentHost = current.getAnchorWithId(current.getWatchAnchorId());
        if (CurrentHost != null) {
            mRoom.getAnchorList().remove(CurrentHost);
        }
        boolean hasAnchorOnLine = false;
        for (RoomUser anchor : mRoom.getAnchorList()) {
            // An anchor counts only when online is nonzero and the user type is 1.
            if (anchor.getOnline() != 0 && anchor.getUserType() == 1) {
                hasAnchorOnLine = true;
                break;
            }
        }

        // The room's owner never gets the stay button; it keeps its layout visibility and has no
        // listener.
        if (mRoom.getWatchAnchorId() == AppHolder.getInstance().getUserIdx()) {  //自己就是这个房间的主播。
            hasAnchorOnLine = false;
        }
        if (hasAnchorOnLine) {   //如果有主播在线，显示这个按钮。
            stayButton.setVisibility(View.VISIBLE);
            stayButton.setOnClickListener(this::onContinueClick);
        }
        //结束并离开这个房间
        Button btnExit = view.findViewById(R.id.bt_end_room);
        btnExit.setOnClickListener(this::onEndRoomClick);

    }

    /**
     * One button does two jobs: the room's owner shares, and anyone else follows the anchor.
     */
    private void onFollowClick(View view) {
        //对房主进行分享
        if (mRoom.getWatchAnchorId() == AppHolder.getInstance().getUserIdx()) {
            showShareView();
        } else {   //关注其他房间的主播。
            // A guest is only sent to log in when a listener exists; with no listener, the follow
            // request is sent anyway.
            if (AppHolder.getInstance().isGuestLogin() && mListener != null) { //是游客，需要去登陆。
                mListener.onGuestLoginRequired();
            } else {
                requestFollow();
            }
        }
    }

    private void onContinueClick(View view) {
        if (mListener != null) {
            // The list is checked again at click time; if no other anchor qualifies, the host gets
            // onEndLive and a toast instead of continuing.
            boolean hasAnchorOnLine = false;
            for (RoomUser anchor : mRoom.getAnchorList()) {
                if (anchor.getOnline() != 0 && anchor.getUserType() == 1) {
                    hasAnchorOnLine = true;
                    break;
                }
            }
            if (hasAnchorOnLine) {
                mListener.onContinueLive(mRoom);
            } else {
                mListener.onEndLive();
                ToastUtil.show(R.string.all_anchor_off);
            }
        }
    }

    private void onEndRoomClick(View view) {
        if (mListener != null) {
            mListener.onEndLive();
        }
    }

//设置关注接口
    private void requestFollow() {
        // Asks to follow the watched anchor with flag 1; the response string goes to
        // onFollowResponse and any Throwable is only printed.
        ApiClient.setUserFollow(mRoom.getWatchAnchorId(), 1)
                .as(RxLife.a(this))
                .a(this::onFollowResponse, Throwable::printStackTrace);

    }


    private void  onFollowResponse(String response) throws Exception {
        // Shows the opposite of isFollowState. From not-following, this sets the followed icon and
        // text and disables the button, so no second request can be sent from it.
        setFollowState(!isFollowState);
    }
//设置按钮
    private void setupActionButtons() {
        // The viewer is the anchor when the watched anchor id equals the logged-in user's idx.
        boolean isAnchor = mRoom.getWatchAnchorId() == AppHolder.getInstance().getUserIdx();
        if (isAnchor) {  //如果是主播。
            // The anchor sees the cash count, or an empty text without stats, and a "show off"
            // button with no icon.
            mCashView.setText(mLeaveInfo != null ? String.valueOf(mLeaveInfo.getCrashCount()) : "");
            mShareFollow.setButtonText(getString(R.string.show_off));
            mShareFollow.setButtonIcon(null);
            mShareFollow.setEnabled(true);
        } else {   //普通用户
            // Viewers have no cash section, so both the cash layout and its divider are removed.
            mCashLayout.setVisibility(View.GONE);
            mDivide.setVisibility(View.GONE);
            mShareFollow.setButtonText(getString(R.string.follow)); //关注按钮
            setFollowState(isFollowState);
        }
    }

    //设置关注状态
    private void setFollowState(boolean isFollowing) {
        // Followed means icon, followed text and a disabled button; otherwise plain follow text
        // and an enabled button.
        if (isFollowing) {
            mShareFollow.setButtonIcon(getResources().getDrawable(R.drawable.end_follow));
            mShareFollow.setButtonText(getString(R.string.followed));
            mShareFollow.setEnabled(false);
        } else {
            mShareFollow.setButtonIcon(null);
            mShareFollow.setButtonText(getString(R.string.follow));
            mShareFollow.setEnabled(true);
        }
    }

    private void showShareView() {
        // The first call renders asynchronously behind a loading dialog that cannot be cancelled;
        // it closes in onShareImageReady, or in prepareShareView when no share view could be
        // inflated.
        if (imagePath == null) {
            mLoadingDialog = LoadingDialog.create(getContext());
            mLoadingDialog.setMessage(getString(R.string.end_live_create_bitmap));
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();

            shareView = ShareImageManager.getInstance().inflateShareView(R.layout.view_share_endlive);
            prepareShareView(shareView);
            // Registers this fragment so the finished path arrives in onShareImageReady.
            ShareImageManager.getInstance().setCallback(this);
        } else {
            // Later calls reuse the cached image path with a new ShareDialog.
            mShareDialog = new ShareDialog(getActivity(), mRoom, 0,
                    null, null, null, null, 0);
            if (!mShareDialog.isShowing()) {
                mShareDialog.show();
            }
            mShareDialog.setImagePath(imagePath);
        }


    }




    //设置分享界面
    private void prepareShareView(View shareView) {
        // A null share view means no image can be made, so the loading dialog is closed here.
        if (shareView == null) {
            mLoadingDialog.dismiss();
            return;
        }
        TextView tvShareUserName = shareView.findViewById(R.id.share_user_name);
        TextView tvShareUserIdx = shareView.findViewById(R.id.share_user_idx);
        TextView tvShareViewer = shareView.findViewById(R.id.share_tv_viewer);
        TextView tvShareCash = shareView.findViewById(R.id.share_cash);
        TextView tvShareLiveTime = shareView.findViewById(R.id.share_tv_live_time);
        ImageView ivShareUserHead = shareView.findViewById(R.id.share_user_head);

        // The card shows the logged-in user's nick and idx, plus the stats, or blanks when there
        // is no leave info.
        tvShareUserName.setText(AppHolder.getInstance().userInfo.getNick());
        tvShareUserIdx.setText(getString(R.string.idx, AppHolder.getInstance().getUserIdx()));
        if (mLeaveInfo != null) {
            tvShareViewer.setText(String.valueOf(mLeaveInfo.getUserCount()));
            tvShareCash.setText(String.valueOf(mLeaveInfo.getCrashCount()));
            int totalTime = mLeaveInfo.getLiveTime();
            tvShareLiveTime.setText(getString(R.string.live_total_time,
                    totalTime / 60, totalTime % 60));
        } else {
            tvShareViewer.setText("");
            tvShareCash.setText("");
            tvShareLiveTime.setText("");
        }
        // The head picture is cached in the "anchor_head" cache folder under a name built from the
        // head URL. If that file exists, it is decoded, cropped to a circle and rendered at once.
        String fileDir = CacheDirUtil.getDir(getContext(), "anchor_head").getAbsolutePath();
        String path = fileDir + File.separator +
                ImageNameUtil.buildFileName(AppHolder.getInstance().userInfo.getHeadUrl(), "anchor_head", ".png");
        File file = new File(path);
        if (file.exists()) {
            Bitmap headBmp = BitmapFactory.decodeFile(path);
            ivShareUserHead.setImageBitmap(CircleBitmapUtil.toCircle(headBmp));
            ShareImageManager.getInstance().createShareImage(shareView);
        } else {
            // Otherwise the head picture is downloaded to the same folder and name, and
            // loadShareHead continues from the download callback.
            new FileDownloader.Builder(getContext())
                    .setUrl(AppHolder.getInstance().userInfo.getHeadUrl())
                    .setDirPath(CacheDirUtil.getDir(getContext(),
                            "anchor_head").getAbsolutePath() + File.separator)
                    .setFileName(
                            ImageNameUtil.buildFileName(AppHolder.getInstance().userInfo.getHeadUrl(),
                                    "anchor_head", ".png"))
                    .build().download(() -> {
                loadShareHead(ivShareUserHead, path, shareView);
            });
        }
    }

    /**
     * Decodes the downloaded file; if that gives null, the default circle head is used instead, so
     * the share image is still created.
     */
    private void loadShareHead(ImageView ivShareUserHead, String path, View shareView) {
        Bitmap headBmp = BitmapFactory.decodeFile(path);
        if (headBmp == null) {
            headBmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_circle);
        } else {
            headBmp = BitmapFactory.decodeFile(path);
        }


        ivShareUserHead.setImageBitmap(CircleBitmapUtil.toCircle(headBmp));
        ShareImageManager.getInstance().createShareImage(shareView);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The callback is cleared so the manager no longer calls this detached fragment, and
        // imagePath is reset so the next share renders again.
        ShareImageManager.getInstance().setCallback((ShareImageManager.ShareImageCallback) null);
        imagePath = null;
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // androidx's performDetach uses and renews mChildFragmentManager right after onDetach,
            // so it must not be nulled here (NPE); the support library's stale manager is gone.

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a listener, the continue and end buttons do nothing.
     */
    public void setListener(EndLiveListener listener) {
        mListener = listener;
    }

    @Override
    public void onShareImageReady(String shareImgPath) {


        // Caches the path for later shares, closes the loading dialog and opens a ShareDialog with
        // the image.
        imagePath = shareImgPath;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mShareDialog = new ShareDialog(getActivity(), mRoom, 0,
                null, null, null, null, 0);
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
        mShareDialog.setImagePath(shareImgPath);

        // Once the image file exists, the head and QR code images and the share view are handed
        // back to ShareImageManager.
        if (shareView != null) {
            ImageView shareHead = shareView.findViewById(R.id.share_user_head);
            ImageView iconQrCode = shareView.findViewById(R.id.icon_qrcode_iv);
            ShareImageManager.getInstance().releaseHeadImage(shareHead);
            ShareImageManager.getInstance().releaseQrCodeImage(iconQrCode);
            ShareImageManager.getInstance().releaseShareView(shareView);
        }
    }

    /**
     * Callbacks the host implements to continue with another anchor, leave the room, or send a
     * guest to log in.
     */
    public interface EndLiveListener {
        void onContinueLive(MobileRoom current);
        void onEndLive();
        void onGuestLoginRequired();
    }
}
