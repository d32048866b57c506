/*
 * Shows the pre-broadcast preview dialog, where the streamer picks one share target, toggles the
 * same-city option and then starts, exits or opens beauty settings. onCreate builds two icon
 * tables, and onViewCreated binds five share views in the same order. selectShare indexes both
 * tables with a 1-based share number, where 0 means no share is selected. Every button goes
 * through onClick, which reports beauty, exit and start to the ItemCheckListener, so setListener
 * must be called before those buttons are tapped. A back press finishes the hosting activity as
 * well as closing the dialog.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tg.live.R;
import com.tg.live.listener.ItemCheckListener;
import com.tg.live.util.DensityUtil;

/**
 * 开始直播预览界面
 */

public class LivePreviewDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView localImage;
    private Button localTextButton;
    private ItemCheckListener listener;

    /**
     * Enabled icons, one per share target, in the same order as disabledShareIcons and shareViews:
     * WeChat, Moments, QQ, Qzone, Weibo.
     */
    private int[] shareIcons;
    private int[] disabledShareIcons;
    private ImageView[] shareViews = new ImageView[5];
    /**
     * Holds the 1-based share target (1 WeChat to 5 Weibo), or 0 for none. It starts at 2,
     * Moments.
     */
    private int selectedShare = 2;
    /**
     * Starts false, and the toggleLocal call in onViewCreated flips it, so the dialog opens with
     * the same-city option enabled and its hint showing.
     */
    private boolean localEnabled;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disabledShareIcons = new int[]{R.drawable.start_share_weixin_disable
                , R.drawable.start_share_friend_disable
                , R.drawable.start_share_qq_disable
                , R.drawable.start_share_qzone_disable
                , R.drawable.start_share_weibo_disable};
        shareIcons = new int[]{R.drawable.start_share_weixin
                , R.drawable.start_share_friend
                , R.drawable.start_share_qq
                , R.drawable.start_share_qzone
                , R.drawable.start_share_weibo};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DensityUtil.setupWindow(getDialog().getWindow());
        Button beauty = view.findViewById(R.id.beauty);
        ImageView exit = view.findViewById(R.id.exit);
        localTextButton = view.findViewById(R.id.local_text);
        localImage = view.findViewById(R.id.local);
        Button start = view.findViewById(R.id.start);

        // Array slot i holds the view for share number i + 1, which matches the numbers that
        // onClick passes to selectShare.
        shareViews[0] = view.findViewById(R.id.wechat);
        shareViews[1] = view.findViewById(R.id.moments);
        shareViews[2] = view.findViewById(R.id.qq);
        shareViews[3] = view.findViewById(R.id.zone);
        shareViews[4] = view.findViewById(R.id.weibo);

        for (ImageView imageView : shareViews) {
            if (imageView != null) {
                imageView.setOnClickListener(this);
            }
        }

        beauty.setOnClickListener(this);
        exit.setOnClickListener(this);
        localImage.setOnClickListener(this);
        start.setOnClickListener(this);

        toggleLocal();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.beauty://美颜
                listener.onDismiss();
                break;
            case R.id.exit: //退出
                listener.onCancel();
                break;
            case R.id.local://是否同城
                toggleLocal();
                break;
            case R.id.moments: //朋友圈分享
                selectShare(2);
                break;
            case R.id.qq: //qq分享
                selectShare(3);
                break;
            case R.id.start://开播
                // Reports the current share number (0 if the user deselected every target)
                // together with the same-city flag.
                listener.onItemChecked(selectedShare, localEnabled);
                break;
            case R.id.wechat: //微信分享
                selectShare(1);
                break;
            case R.id.weibo: // 微博分享
                selectShare(5);
                break;
            case R.id.zone: // qq空间分享
                selectShare(4);
                break;
            default:
                break;
        }
    }

    /**
     * Dims the previously selected icon first, then either clears the selection when the same
     * target is tapped again or lights the new one. For example, with 2 selected, tapping QQ dims
     * slot 1 and lights slot 2 (share 3); tapping QQ again dims slot 2 and sets the selection to
     * 0.
     */
    private void selectShare(int index) {

        if (selectedShare != 0 && selectedShare <= 5) {
            shareViews[selectedShare - 1].setImageResource(disabledShareIcons[selectedShare - 1]);
        }

        if (index == selectedShare) {
            selectedShare = 0;
        } else {
            selectedShare = index;
            shareViews[selectedShare - 1].setImageResource(shareIcons[selectedShare - 1]);
        }
    }

    private void toggleLocal() {
        localEnabled = !localEnabled;
        localTextButton.setVisibility(View.VISIBLE);
        // Cancelling the pending hide before posting a new one restarts the 3 second timer on each
        // tap, so an earlier post cannot hide the hint too soon.
        localTextButton.removeCallbacks(hideLocalTextTask);
        localTextButton.postDelayed(hideLocalTextTask, 3000L);
        if (localEnabled) {
            localImage.setImageResource(R.drawable.start_share_local_click);
            localTextButton.setText(R.string.live_local_ok);
        } else {
            localImage.setImageResource(R.drawable.start_share_local_click_disable);
            localTextButton.setText(R.string.live_local_no);
        }
    }

    public void setListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hint keeps its space and the surrounding views do
     * not shift.
     */
    Runnable hideLocalTextTask = new Runnable() {
        public void run() {
            localTextButton.setVisibility(View.INVISIBLE);
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ActivityDialog_MainDialog) {
            @Override
            public void onBackPressed() {
                // Finishes the hosting activity before the normal back handling dismisses the
                // dialog.
                getActivity().finish();
                super.onBackPressed();
            }
        };
    }
}
