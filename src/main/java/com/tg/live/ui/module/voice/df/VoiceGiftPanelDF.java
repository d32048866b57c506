/*
 * Shows the gift panel for a voice room and sends one chosen gift to one or more seated users. The
 * recipients arrive in the fragment arguments. onCreate subscribes to the cash balance and to
 * backpack (package) LiveData. onViewCreated reads the regular and backpack gift maps, flags the
 * first gift of the first tab, and gives each map to its own gift view. The disabled tab button
 * marks which list is showing, and the send button uses it to decide which map to scan. The
 * recipient list roomUsers is shared by the title, the recipient popup and sendGift; popup
 * callbacks replace it and removeTarget trims it.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.GiftPanelDfBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.listener.GiftActionListener;
import com.tg.live.manager.PropertyManager;
import com.tg.live.manager.GiftRepository;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftRoomUser;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.ui.df.RechargeBindDF;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class VoiceGiftPanelDF extends BaseDialogFragment implements
        View.OnClickListener, GiftRoomPopup.Listener {

    public GiftPanelDfBinding binding;
    private List<GiftTab> giftTabs;
    /**
     * Tab-to-gifts map for the regular list; markAutoSelect looks up tabs by their index in
     * giftTabs, so the two must line up.
     */
    private LinkedHashMap<GiftTab, List<Gift>> giftsByTab;
    private List<GiftTab> packageTabs;
    private LinkedHashMap<GiftTab, List<Gift>> packageGiftsByTab;
    /**
     * Current recipients; buildGiftTitle swaps a null or empty list for a new empty LinkedList, so
     * after onCreateView it is non-null.
     */
    private List<RoomUser> roomUsers;
    /**
     * Last balance seen, kept so onCashUpdated can show the size of an increase.
     */
    private long cash;
    private Gift selectedGift;
    private GiftActionListener giftListener;
    /**
     * Alternates between 0 and 1 to pick which of the two "+N" labels and animation sets the next
     * increase uses, so two quick increases can animate at once.
     */
    private int pageFlip;
    private AnimationSet[] giftAnimations;
    private GiftRoomPopup giftRoomPopup;
    /**
     * Set once in onCreate from the initial recipients; when true, onRoomUsersChanged also accepts
     * an empty selection.
     */
    private boolean anchorOnly;

    /**
     * Stores the recipients under "voice_gift_user"; the cast to Serializable throws
     * ClassCastException if the list type is not serializable.
     */
    public static VoiceGiftPanelDF newInstance(List<RoomUser> users) {
        VoiceGiftPanelDF fragment = new VoiceGiftPanelDF();
        Bundle data = new Bundle();
        data.putSerializable("voice_gift_user", (Serializable) users);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments roomUsers stays null and no observers are registered; buildGiftTitle
        // later replaces it with an empty list.
        if (getArguments() == null) return;
        roomUsers = (List<RoomUser>) getArguments().getSerializable("voice_gift_user");

        // Must run after roomUsers is read, because isAnchorTarget inspects it.
        anchorOnly = isAnchorTarget();

        // Take a snapshot of the balance first, so the first value the observer delivers is
        // compared against it and not against zero.
        cash = AppHolder.getInstance().getCash();
        AppHolder.getInstance().getCashData().observe(this, this::onCashChanged);
        PropertyManager.getInstance().getGiftMapLiveData().observe(this, this::onPackageGiftsChanged);
        PropertyManager.getInstance().getPropertyChangedLiveData().observe(this, this::onPackageVisibilityChanged);
    }

    private void onCashChanged(Long cash) {
        if (cash != null)
            onCashUpdated(cash);
    }

    /**
     * Refreshes the backpack view with the tab list read in onViewCreated and the new map; values
     * that arrive before the view exists are dropped.
     */
    private void onPackageGiftsChanged(LinkedHashMap<GiftTab, List<Gift>> map) {
        if (binding != null)
            binding.packageGiftView.refreshData(packageTabs, map);
    }

    /**
     * Shows the new-item dot when the flag is true; if the backpack list is already visible, posts
     * false right away so the dot clears while the user is looking at it.
     */
    private void onPackageVisibilityChanged(Boolean flag) {
        if (binding != null) {
            binding.newPropertyDot.setVisibility(flag ? View.VISIBLE : View.GONE);
            if (binding.packageGiftView.getVisibility() == View.VISIBLE)
                PropertyManager.getInstance().getPropertyChangedLiveData().postValue(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_panel_df, container, false);
        // Every clickable view in the layout routes to onClick.
        binding.setClickListener(this);
        binding.tvCash.setText(String.valueOf(cash));
        TextView tvGiftTo = binding.tvNickname;
        tvGiftTo.setText(buildGiftTitle());
        tvGiftTo.setSelected(true);
        tvGiftTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvGiftTo.setTextColor(getResources().getColor(R.color.grey_99));
        tvGiftTo.setBackground(getResources().getDrawable(R.drawable.cir_gray99_bg));
        // Starts with the "open" arrow; showRoomUserPopup switches it to icon_voice_close and
        // onRoomUsersChanged switches it back.
        tvGiftTo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_voice_open), null);
        tvGiftTo.setPadding(DensityUtil.dp2px(2), 0, DensityUtil.dp2px(10), 0);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //拿到全部的礼物列表
        giftsByTab = GiftRepository.getInstance().getGiftTabMap();
        giftTabs = GiftRepository.getInstance().getGiftTabList();

        packageGiftsByTab = PropertyManager.getInstance().getGiftMap();
        packageTabs = PropertyManager.getInstance().getGiftTabs();

        // If the repository has no gifts yet, start a load and stop here, leaving both gift views
        // without data or click listeners and skipping the new-item dot check.
        if (giftTabs == null || giftsByTab == null) {
            GiftRepository.getInstance().loadGifts();
            return;
        }

        // A per-user preference keyed by the user index as a string; opening the backpack tab
        // resets it to false.
        if(PrefsUtil.getBoolean(AppHolder.getInstance().getUserIdx() + "", false)){
            binding.newPropertyDot.setVisibility(View.VISIBLE);
        }

        markAutoSelect(giftsByTab, giftTabs);
        markAutoSelect(packageGiftsByTab, packageTabs);
        bindGiftLists();
    }

    /**
     * Walks tab indexes up to the map size, skips indexes past the tab list, tabs with id 999 and
     * empty tabs, clears autoSelect on every gift of each tab it processes, and sets it only on
     * the first gift of tab 0. For tabs [A(id 1), B(id 2)], every gift in A and B is cleared and
     * A's first gift is flagged; if tab 0 has id 999 or is empty, no gift is flagged.
     */
    private void markAutoSelect(LinkedHashMap<GiftTab, List<Gift>> giftsByTab, List<GiftTab> giftTabs) {
        for (int i = 0; i < giftsByTab.size(); i++) {
            if (giftTabs.size() <= i)
                continue;
            if (giftTabs.get(i).getId() == 999)
                continue;
            List<Gift> gifts = giftsByTab.get(giftTabs.get(i));
            if (gifts == null || gifts.size() == 0)
                continue;
            for (int j = 0; j < gifts.size(); j++) {
                gifts.get(j).setAutoSelect(false);
            }
            if (i == 0)
                gifts.get(0).setAutoSelect(true);
        }
    }

    /**
     * Both lists write the same field, so a pick in one list replaces a pick in the other;
     * sendGift still finds the gift by its isSelect flag.
     */
    private void setSelectedGift(Gift gift) {
        selectedGift = gift;
    }

    /**
     * Each view gets its click listener and then its data; the backpack view uses the maps read in
     * onViewCreated.
     */
    private void bindGiftLists() {
        binding.giftView.setGiftItemClickListener(gift -> setSelectedGift(gift));
        binding.giftView.setGiftData(giftTabs, giftsByTab);
        binding.packageGiftView.setGiftItemClickListener(gift -> setSelectedPackageGift(gift));
        binding.packageGiftView.setGiftData(packageTabs, packageGiftsByTab);
    }

    private void setSelectedPackageGift(Gift gift) {
        selectedGift = gift;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        window.setDimAmount(0);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        showFullScreen();
    }

    @Override
    public void onClick(View v) {
        // Until setGiftListener is called, every button does nothing, including the tab switches
        // and the background dismiss.
        if (giftListener == null) return;
        switch (v.getId()) {
            case R.id.tv_gift:      //礼物
                binding.giftView.setVisibility(View.VISIBLE);
                binding.packageGiftView.setVisibility(View.GONE);
                // The disabled button marks the visible list; gift_send checks it.
                binding.tvGift.setEnabled(false);
                binding.tvPackage.setEnabled(true);
                break;
            case R.id.tv_package:       //背包
                binding.giftView.setVisibility(View.GONE);
                binding.packageGiftView.setVisibility(View.VISIBLE);
                binding.tvGift.setEnabled(true);
                binding.tvPackage.setEnabled(false);
                // Opening the backpack clears the new-item flag both in LiveData and in the
                // per-user preference.
                PropertyManager.getInstance().getPropertyChangedLiveData().postValue(false);
                PrefsUtil.putBoolean(AppHolder.getInstance().getUserIdx()+"", false);
                break;
            case R.id.gift_to:      //赠送选择
                showRoomUserPopup(v);
                break;
            case R.id.gift_send:      //礼物赠送
                // A non-null selectedGift only enables sending; the gift actually sent is the one
                // flagged isSelect in the visible list's map.
                if (!binding.tvGift.isEnabled() && selectedGift != null)
                    sendGift(giftsByTab, giftTabs);
                else if (!binding.tvPackage.isEnabled() && selectedGift != null)
                    sendGift(packageGiftsByTab, packageTabs);
                break;
            case R.id.tv_recharge:      //充值
                // When rechargebind is 1 and the phone is not verified, the bind dialog is shown
                // first and its listener starts the recharge; otherwise the recharge starts
                // directly.
                if (AppHolder.getInstance().getRechargebind() == 1
                        && !AppHolder.getInstance().userInfo.isPhoneVerification()) {
                    RechargeBindDF df = RechargeBindDF.newInstance();
                    df.show(getActivity().getSupportFragmentManager());
                    df.setListener(this::dismissAfterRecharge);
                } else
                    giftListener.onRecharge(false);
                break;
            case R.id.view_empty:      //背景
                dismiss();
                break;
        }
    }

    /**
     * Runs from the bind dialog's listener and starts the same recharge call as the direct path.
     */
    private void dismissAfterRecharge() {
        giftListener.onRecharge(false);
    }

    //点击发送礼物
    private void sendGift(LinkedHashMap<GiftTab, List<Gift>> giftMap, List<GiftTab> giftTabs) {
        // Tabs are walked in map order, and only the first gift with isSelect set is handled; if
        // no gift is flagged, nothing is sent.
        for (GiftTab tab : giftMap.keySet()) {
            List<Gift> gifts = giftMap.get(tab);
            if (gifts == null || gifts.size() == 0)
                continue;
            for (Gift gift : gifts) {
                if (!gift.isSelect())
                    continue;
                // Tab id 2 with more than one recipient shows a toast and cancels the send; with 3
                // recipients and a gift from that tab, nothing is sent.
                if (tab.getId() == 2) {
                    //当礼物选择了幸运礼物时，礼物接收人必须是一个人（限制多人）
                    if (roomUsers.size() > 1) {
                        ToastUtil.show(R.string.app_luck_gift);
                        return;
                    }
                }
                // The gift is stamped with its tab id so the listener knows which tab it came
                // from.
                gift.setTabId(tab.getId());
                //给选中的用户送礼
                giftListener.onGiftSend(gift, roomUsers);
                return;
            }
        }
    }

    private void showRoomUserPopup(View v) {
        // Only one popup at a time; a second tap while it shows is ignored.
        if (giftRoomPopup != null && giftRoomPopup.isShowing()) {
            return;
        }
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_voice_close);
        binding.tvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        // Null means the room has no eligible anchors, and a toast is shown instead of the popup.
        List<GiftRoomUser> giftRoomUsers = buildRoomUserList();
        if (giftRoomUsers == null) {
            ToastUtil.show(getString(R.string.voice_gift_no_user));
            return;
        }
        giftRoomPopup = new GiftRoomPopup(getContext(), giftRoomUsers);
        // The popup reports the user's choice back through onRoomUsersChanged.
        giftRoomPopup.setListener(this);
        giftRoomPopup.show(v, getContext());
    }

    public void setGiftListener(GiftActionListener giftListener) {
        this.giftListener = giftListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Gives the listener the final recipients and the last gift tapped, which may be null.
        if (giftListener != null) giftListener.onGiftPanelDismiss(roomUsers, selectedGift);
    }

    /** A seat changed hands: its user is no longer a recipient. */
    public void removeTarget(RoomUser seat) {
        if (roomUsers == null) return;
        // Walks backwards so removing an entry does not shift the indexes still to be visited;
        // every entry with the seat's phone number is removed.
        for (int i = roomUsers.size() - 1; i >= 0; i--) {
            if (roomUsers.get(i).getPhoneNo() == seat.getPhoneNo()) roomUsers.remove(i);
        }
        if (binding != null) binding.tvNickname.setText(buildGiftTitle());
    }

    public void onRoomUserChecked(RoomUser roomUser) {
        // Passes the change on only when the popup is open; otherwise nothing happens.
        if (giftRoomPopup != null && giftRoomPopup.isShowing()) {
            giftRoomPopup.updateUser(roomUser);
        }
    }

    public void onCashUpdated(long cash) {
        GiftPanelDfBinding binding = this.binding;
        // The balance text always updates; the "+N" effect runs only on an increase.
        binding.tvCash.setText(String.valueOf(cash));
        if (cash > this.cash) {
            if (pageFlip == 0) {
                // For example, going from 100 to 150 with pageFlip 0 shows "+50" on label 1 and
                // sets pageFlip to 1; a next increase from 150 to 170 shows "+20" on label 2 and
                // sets it back to 0.
                binding.tvCashAdd1.setText("+" + (cash - this.cash));
                binding.tvCashAdd1.startAnimation(createGiftAnimation());
            } else {
                binding.tvCashAdd2.setText("+" + (cash - this.cash));
                binding.tvCashAdd2.startAnimation(createGiftAnimation());
            }
            // Flip only after createGiftAnimation has run, because it picks its set by the current
            // pageFlip.
            pageFlip = (pageFlip + 1) % 2;
        }
        // A decrease also updates the stored balance, so the next increase is measured from the
        // lower value.
        this.cash = cash;
    }

    private AnimationSet createGiftAnimation() {
        // Builds two identical sets once, on first use: fade from 1 to 0 and move up by 1.5 times
        // the label's own height over 1500 ms with a decelerate factor of 2. fillAfter keeps each
        // label in its faded end state.
        if (giftAnimations == null) {
            giftAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                AnimationSet set = new AnimationSet(true);
                Animation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(1500);
                TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.5f);
                translate.setDuration(1500);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);
                set.addAnimation(alpha);
                set.addAnimation(translate);
                set.setInterpolator(interpolator);
                set.setFillAfter(true);
                giftAnimations[i] = set;
            }
        }
        return giftAnimations[pageFlip];
    }

    @Override
    public void onRoomUsersChanged(final List<RoomUser> roomUsers) {
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_voice_open);
        binding.tvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        // A non-empty choice always replaces the recipients. An empty or null choice replaces them
        // only when anchorOnly is true; otherwise the previous recipients stay. A null list stored
        // here is turned into an empty list by buildGiftTitle on the next line.
        if (roomUsers != null && roomUsers.size() > 0) {
            this.roomUsers.clear();
            this.roomUsers = roomUsers;
        } else if (anchorOnly) {
            this.roomUsers.clear();
            this.roomUsers = roomUsers;
        }
        binding.tvNickname.setText(buildGiftTitle());
    }

    /**
     * True when there are no recipients, or when the first recipient's idx is found in VoiceRoom's
     * anchor lookup.
     */
    private boolean isAnchorTarget() {
        if (roomUsers == null || roomUsers.size() <= 0)
            return true;
        RoomUser roomUser = VoiceRoom.getInstance().getAnchorWithId(roomUsers.get(0).getIdx());
        if (roomUser != null)
            return true;
        return false;
    }

    /**
     * Three recipients give "送给3人", one gives that user's nickname, and none gives an empty
     * string. As a side effect, a null or empty list is replaced with a new empty list, so later
     * size() calls do not fail.
     */
    private String buildGiftTitle() {
        String giftTo = "";
        if (roomUsers != null && roomUsers.size() > 0) {
            if (roomUsers.size() > 1) {
                giftTo = "送给" + roomUsers.size() + "人";
            } else {
                giftTo = roomUsers.get(0).getNickname();
            }
        } else {
            roomUsers = new LinkedList<>();
        }
        return giftTo;
    }

    /**
     * Takes the room's anchor list, drops entries with idx 0 and the current user, and marks as
     * checked those whose idx is already a recipient. Anchors with idx [0, 5, own, 7] and
     * recipients [7] give [5 unchecked, 7 checked]. Returns null when the anchor list is empty or
     * nothing is left after filtering.
     */
    private List<GiftRoomUser> buildRoomUserList() {
        final List<RoomUser> list = VoiceRoom.getInstance().getAnchorList();
        if (list != null && list.size() > 0) {
            List<RoomUser> users = new LinkedList<>();
            for (int i = 0; i < list.size(); i++) {
                RoomUser roomUser = list.get(i);
                if (roomUser.getIdx() == 0
                        || roomUser.getIdx() == AppHolder.getInstance().getUserIdx())
                    continue;
                users.add(list.get(i));
            }
            if (users.size() <= 0)
                return null;

            List<GiftRoomUser> giftRoomUsers = new LinkedList<>();
            for (int i = 0; i < users.size(); i++) {
                GiftRoomUser giftRoomUser = new GiftRoomUser(users.get(i), false);
                giftRoomUsers.add(giftRoomUser);
                if (roomUsers != null && roomUsers.size() > 0) {
                    for (int j = 0; j < roomUsers.size(); j++) {
                        if (roomUsers.get(j).getIdx() == users.get(i).getIdx()) {
                            giftRoomUser.setCheck(true);
                        }
                    }
                }
            }
            return giftRoomUsers;
        }
        return null;
    }
}
