/*
 * Shows a centered card dialog for one user idx. After the view is created, it reads its arguments
 * and requests that user's card from the server. It then fills the avatar, name, level, star
 * badges, guard, city, live status and action buttons from the reply. If the idx is not positive
 * or the request fails, it shows a greyed placeholder card instead. Button clicks and context-menu
 * choices are mostly forwarded to an optional RoomUserListener with the current roomUser, and the
 * dialog then dismisses itself. The follow button is recomputed whenever FollowManager's followed
 * list changes, and the argument fields must be read before loading because the binding steps
 * branch on them.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import b.a.d.r;

import com.bumptech.glide.Glide;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.AbstractUserCardBinding;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserForCard;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.crypto.SignHelper;
import com.tg.live.listener.RoomUserListener;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.ApiClient;
import com.tg.live.net.StringPadder;
import com.tg.live.third.codec.NickEncoder;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.SpanUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.ui.activity.ReportActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息弹窗
 */
public class UserDialogFragment extends BaseDialogFragment implements View.OnClickListener
{
    /**
     * Created in onCreateView; every view update below goes through it, so no loading step may run
     * before the view exists.
     */
    private AbstractUserCardBinding binding;
    /**
     * Set only in showUserCard, so a failed load leaves the previous value in place; the guard
     * click and the super-manager action check it for null.
     */
    private UserForCard userCard;
    /**
     * Optional; every callback checks it for null. Without it, the guard click opens a new dialog
     * itself instead of delegating.
     */
    private RoomUserListener listener;
    /**
     * Starts as the user passed under dialog_user, which may be absent, and is replaced by
     * userCard.toRoomUser() after each successful load. Its idx is preferred over dialogIdx when
     * choosing whom to load or act on.
     */
    private RoomUser roomUser;
    private int dialogIdx;
    /**
     * True when the idx was not positive or the request failed; the follow click then does
     * nothing.
     */
    private boolean loadFailed;
    private boolean isRoom;
    /**
     * Only the value 1 makes the follow click post an EventFansList.
     */
    private int updateFans;
    /**
     * Read only when isRoom is set; otherwise it stays 0, so the more button shows only for a
     * level-130 viewer in a voice room.
     */
    private int myLevel;
    private boolean isAnchor;
    private boolean isPc;
    private boolean isCurrentAnchor;
    private boolean isOneToOne;
    /**
     * Used only outside rooms: 1 enables private chat, gift and attention, 2 enables only private
     * chat, and any other value greys all three.
     */
    private int chatCard;
    private Bundle arguments;
    /**
     * When true, the more button skips the context menu and reports the user to the listener
     * directly.
     */
    private boolean showMenu;
    private boolean isVoice;
    /**
     * Hides the more button even when the level checks would show it.
     */
    private boolean selectChat;
    /**
     * Size passed to SpanUtil.getSpan for the number part of each two-line count label.
     */
    int textSize=40;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Every data-bound click in the layout is routed to onClick through the click-listener
        // variable.
        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_user_dialog,container,false);
        binding.setClickListener(this);
        // The fragment is the lifecycle owner, so updates stop once it is destroyed. The list
        // itself is not read; the button state is recomputed from FollowManager.
        FollowManager.getInstance().getFollowedLiveData().observe(this, followed -> onUserListChanged(followed));
        return binding.getRoot();
    }


    private void onUserListChanged(List<?> followed)
    {
        // Uses the same roomUser-then-dialogIdx choice as onViewCreated, so after a load it
        // follows the card's user.
        int idx=this.roomUser!=null?this.roomUser.getIdx():dialogIdx;
        updateFollowButton(idx);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The window background is replaced with the card shape; a dialog without a window keeps
        // its default.
        Dialog dialog= super.onCreateDialog(savedInstanceState);
       Window window=dialog.getWindow();
       if (null!=window)
       {
           window.setBackgroundDrawableResource(R.drawable.shape_user_dialog);
       }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Without an attached activity, the arguments are not read and nothing is loaded, leaving
        // the bare inflated layout.
        if (getActivity() == null || getActivity().getApplication() == null)
        {
            return;
        }
        readArguments();
        // Example: dialog_user with idx 1200 and dialog_idx 5 loads user 1200; without
        // dialog_user, user 5 is loaded.
        final int idx=(this.roomUser!=null)?this.roomUser.getIdx():dialogIdx;
        loadUserCard(idx);
    }
    private void readArguments()
    {
        // getArguments is not null-checked, so the fragment has to be created with a Bundle, as
        // showUserDialog does.
        arguments=getArguments();
        // A missing key yields 0, which loadUserCard treats as an unknown user.
        dialogIdx=arguments.getInt("dialog_idx");
        roomUser=(RoomUser) arguments.getSerializable("dialog_user");
        isRoom=arguments.getBoolean("dialog_is_room");
        updateFans=arguments.getInt("update_fans");
        isAnchor=arguments.getBoolean("dialog_anchor",false);
        isPc=arguments.getBoolean("dialog_is_pc",false);
        chatCard=arguments.getInt("chat_card");
        isCurrentAnchor=arguments.getBoolean("dialog_is_current_anchor",false);
        showMenu=arguments.getBoolean("dialog_menu",false);
        isVoice=arguments.getBoolean("voice_isvoice",false);
        selectChat=arguments.getBoolean("voice_selectchat",false);
        if (isRoom)
        {
            // The viewer's own level is taken only in room mode; elsewhere myLevel stays 0.
            myLevel=arguments.getInt("dialog_me",0);
        }
    }

    /**
     * Most cases forward roomUser to the listener and then dismiss. The follow case for a
     * logged-in user stays open after sending the request.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back_or_1v1:
                dismiss();
                break;

            case R.id.iv_left://开启守护
                // Returns silently when no card is loaded or the card has no guard, using the same
                // null, empty and -1 test as bindGuardInfo.
                if (userCard==null || userCard.getGuardIdx1()==null || "-1".equals(userCard.getGuardIdx1()) || "".equals(userCard.getGuardIdx1()))
                {
                    return;
                }
                EventTracker.getInstance().track(new ClickParam("personal_myGuard_click"));
                //将守护者id传递给bundle，让callback再次展示卡片
                roomUser.setIdx(Integer.valueOf(userCard.getGuardIdx1()));
                arguments.putSerializable("dialog_user",roomUser);
                if (null!=listener)
                {
                    listener.onDataReceived(arguments);//展示用户卡片
                }else
                {
                    // Without a listener, this fragment opens a fresh UserDialogFragment with
                    // those arguments itself.
                    showUserDialog(arguments);
                }
                dismiss();
                // The avatar listeners set by bindLiveStatus belong to the old user, so they are
                // removed before this instance reloads the guard's card.
                clearClickListeners();//清除代码设置的头像、守护者头像事件
                loadUserCard(Integer.valueOf(userCard.getGuardIdx1()));//加载守护者资料
                break;

            case R.id.iv_more:
                if (showMenu)
                {
                    // With showMenu set, nothing happens unless both a listener and roomUser
                    // exist, and the context menu is never shown.
                    if (null!=listener && null!=roomUser)
                    {
                        listener.onCountChanged(roomUser.getIdx());
                        dismiss();
                    }
                    return;
                }
                // The context menu is registered on first use; onCreateContextMenu builds its
                // items each time it opens.
                registerForContextMenu(binding.ivMore);
                binding.ivMore.showContextMenu();
                break;
            case R.id.iv_police:
                // Opens the report screen without passing any user data.
                getActivity().startActivity(new Intent(getActivity(), ReportActivity.class));
                dismiss();
                break;

            case R.id.tv_at:
                if (null!=listener && null!=roomUser)
                {
                    listener.onUserRemoved(roomUser);
                }
                dismiss();
                break;

            case R.id.tv_follow://关注该用户
                // Guests never follow. In a room with isRoom set, the listener's onClose is
                // called, or nothing happens without a listener; every other case shows the
                // guest-binding dialog.
                if (AppHolder.getInstance().isGuestLogin()) {
                    dismiss();
                    if (AppHolder.getInstance().isEnterRoom()) {
                    //游客在直播间
                        if (isRoom) { //直播间
                            if (null!=listener) {
                                listener.onClose();
                            }
                        } else {
                            openGuestBind();
                        }
                    } else {
                        openGuestBind();

                    }
                    return;
                }
                // A placeholder card sends no follow request.
                if (loadFailed)
                {
                    return;
                }
                // When update_fans is 1, the fans list is notified with the displayed user's idx
                // before the follow request is sent.
                if (updateFans==1)
                {
                    EventFansList eventFansList=new EventFansList();
                    eventFansList.setIdx(roomUser!=null?roomUser.getIdx():dialogIdx);
                    EventBus.getDefault().post(eventFansList);
                }
                followUser();
                break;

            case R.id.tv_private_chat:
                // Guests with a listener only trigger onClose. Guests without one fall through,
                // and with no listener that path only dismisses.
                if (AppHolder.getInstance().isGuestLogin()&&null!=listener) {
                    listener.onClose();
                    dismiss();
                    return;
                }
                if (null!=listener && null!=roomUser)
                {
                    listener.onUserMoved(roomUser,0);//发起私聊
                }
                dismiss();
                break;

            case R.id.tv_send_gift:
                if (null!=listener && null!=roomUser)
                {
                    // Forwards the user through onUserAdded for gift sending.
                    listener.onUserAdded(roomUser);
                }
                dismiss();
                break;

            default:break;
        }
    }

    private void openGuestBind() {
        // Shows the guest-binding dialog on the activity's fragment manager through showIfAbsent.
        GuestBindDF.newInstance(false).showIfAbsent(getActivity().getSupportFragmentManager());
    }

    /**
     * Called before loading another user, so a tap on the old avatar cannot enter the previous
     * user's room; bindLiveStatus sets the avatar listener again only when the new user is live.
     */
    private void clearClickListeners()
    {
        this.binding.ivAvatar.setOnClickListener(null);
        this.binding.ivGuardAvatar.setOnClickListener(null);
    }

    /**
     * Needs to be called before the dialog is used for any callback to happen. Without it, all
     * listener actions are skipped and the guard click falls back to showUserDialog.
     */
    public void setListener(RoomUserListener listener)
    {
        this.listener = listener;
    }

    /**
     * Builds the query string for the user-info request and sends the reply to showUserCard or the
     * error to onLoadError. An idx of zero or less skips the request and shows the placeholder at
     * once.
     */
    private void loadUserCard(int idx) {

        if (idx <= 0)
        {
            loadFailed = true;
            showUnknownUser();
            return;
        }
        // The random field is an integer from 0 to 99998, since Math.random() times 99999 is
        // truncated by intValue.
        String  param="userId="+"null"+"&userIdx="+idx+
                "&password="+ StringPadder.obfuscate(SignHelper.sign("null"))+
                "&pType=1&random="+String.valueOf((new Double(Math.random()*99999)).intValue());
        //在语音房的情况下需要房间号&roomId=
        if ( isVoice)
        {
            param=param+"&roomId="+VoiceRoom.getInstance().getRoomId();
        }
        // The success consumer gets a UserForCard and passes it on with the requested idx, which
        // the voice-room lookup uses. The error consumer passes any Throwable to onLoadError.
        r.e("/live/getuserinfo_v3.aspx")
                .b()
                .a("param", StringPadder.deobfuscate(param))
                .d(UserForCard.class)
                .as(com.rxjava.rxlife.a_2.b( UserDialogFragment.this))
                .a((Consumer<UserForCard>) card -> {
                    showUserCard(idx,card);

                }, (Consumer<Throwable>) e -> {
                   onLoadError(e);
                });
    }

    /**
     * Clears views left by a previous card, stores the card and its RoomUser, then binds every
     * view. In a voice room it also copies the card's forbid flag onto the matching seat user:
     * isforbid 1 becomes true and any other value false. A user not found in the voice room is
     * left alone.
     */
    private void showUserCard(int idx,UserForCard card) throws Exception {
        resetCardViews();
        this.userCard =card;
        // From here on, roomUser holds the server's data, so later listener callbacks receive this
        // converted user rather than the one passed in.
        roomUser = this.userCard.toRoomUser();
        loadFailed = false;
        bindUserCard();
        if (isVoice)
        {
            RoomUser target = VoiceRoom.getInstance().getRoomUserWithId(idx);
            if (target == null)
            {
                return;
            } else
            {
                target.setIsforbid(userCard.getIsforbid() == 1);
            }
        }
    }

    /**
     * On any request error, the badge views are reset and the placeholder is filled from whatever
     * roomUser currently holds.
     */
    private void onLoadError(Throwable e) throws Exception {
        resetCardViews();
        loadFailed = true;
        showUnknownUser();
    }

    /**
     * Returns the badge, room-name, live-status and wing views to a hidden or empty state so a
     * card loaded after another shows no leftovers. The animation is cleared because
     * bindLiveStatus starts one on the live-status icon.
     */
    private void resetCardViews()
    {
        this.binding.tvRoomName.setVisibility(View.INVISIBLE);
        this.binding.roomNameTag.setVisibility(View.GONE);
        this.binding.ivStarLevel.setVisibility(View.GONE);
        this.binding.ivPayMedal.setVisibility(View.GONE);
        this.binding.ivStarLevel.setImageResource(0);
        this.binding.ivGuardBadge.setImageResource(R.drawable.level_nodata);
        this.binding.ivLiveStatus.setVisibility(View.GONE);
        this.binding.ivLiveStatus.clearAnimation();
        this.binding.ivWing.setVisibility(View.INVISIBLE);
    }

    /**
     * Placeholder card: fills what roomUser has, hides and greys the action buttons, and attaches
     * an is_robot toast listener to the follow button. It then greys and disables that button
     * through setButtonStyle.
     */
    private void showUnknownUser()
    {
        fillRoomUser();
        hideActionButtons();
        binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
        binding.tvFollow.setOnClickListener(view->{
            showRobotTip(view);
        });
        setButtonStyle(binding.tvFollow,false);
    }

    private static void showRobotTip(View view)
    {
        ToastUtil.show(R.string.is_robot);
    }

    private void fillRoomUser()
    {
        // Without a roomUser, the placeholder keeps the layout's default texts.
        if (roomUser==null)
        {
            return;
        }
        // The styled range ends two characters before the end, so it covers the number and the
        // line break. For a follow count of 12 the text is 12, a newline and the two-character
        // label, length 5, range 0 to 3.
        String fansnum=roomUser.getFollowNum()+"\n关注";
        SpannableString span=SpanUtil.getSpan(
                fansnum,0,fansnum.length()-2,"#333333",textSize);
        binding.tvFollowNum.setText(span);
        binding.ivAvatar.setImageWithSize(roomUser.getPhoto(), DensityUtil.dp2px( 90f),DensityUtil.dp2px(90f));
        binding.tvNickname.setText(roomUser.getNickname());
        if (roomUser.getSex()==1)
        {
            binding.ivSex.setImageResource(R.drawable.icon_boy);
        }else
        {
            binding.ivSex.setImageResource(R.drawable.icon_girl);
        }
        binding.tvIdx.setText(getString(R.string.idx,roomUser.getIdx()));
        // Consumption is always shown as 0 on the placeholder.
        String consume=0+"\n消费";
        SpannableString  span1=SpanUtil.getSpan(
                consume,0,consume.length()-2,"#333333",textSize);
        binding.tvConsume.setText(span1);
    }

    /**
     * Sends a follow request for roomUser's idx with the flag 1. The success consumer is empty,
     * and a failure shows follow_fail.
     */
    private void followUser()
    {
        if (roomUser==null)
        {
            return;
        }

        ApiClient.setUserFollow(roomUser.getIdx(),1).subscribe(s -> { }, e -> ToastUtil.show(R.string.follow_fail));
    }

    /**
     * Fills every view from userCard, with the helper calls at the end overriding earlier steps.
     * bindLevelInfo may replace the follow and consume counts set here. bindRoleButtons hides the
     * more button before updateMoreButton decides its final state, and hideOwnControls hides the
     * action row that bindRoleButtons just showed.
     */
    private void bindUserCard()
    {
        int idx=userCard.getIdx();
        updateFollowButton(idx);
        if (userCard.getIsHavePayMedal()==1)
        {
            binding.ivPayMedal.setImageResource(R.drawable.potential_icon);
            binding.ivPayMedal.setVisibility(View.VISIBLE);
        } else
        {
            binding.ivPayMedal.setVisibility(View.GONE);
        }
        //是否显示房间
        if (TextUtils.isEmpty(userCard.getRoomname()))
        {
            binding.tvRoomName.setVisibility(View.INVISIBLE);
            binding.roomNameTag.setVisibility(View.GONE);
        }else
        {
            binding.tvRoomName.setVisibility(View.VISIBLE);
            binding.roomNameTag.setVisibility(View.VISIBLE);
            binding.tvRoomName.setText(userCard.getRoomname());
        }
        // One-to-one anchors get the 1v1 icon, which becomes visible only when AppHolder allows
        // 1v1. Other users get the view hidden and the close icon.
        if (userCard.getIsonetooneanchor()==1)//是1V1
        {
            this.isOneToOne=true;
            if (AppHolder.getInstance().isShow1V1())
            {
                binding.ivBackOr1v1.setVisibility(View.VISIBLE);
            }
            binding.ivBackOr1v1.setImageResource(R.drawable.iv_onetoone);
        }else
        {
            this.isOneToOne=false;
            binding.ivBackOr1v1.setVisibility(View.GONE);
            binding.ivBackOr1v1.setImageResource(R.drawable.close_dialog);
        }
        binding.ivAvatar.setImageWithSize(userCard.getMyPhoto(), DensityUtil.dp2px(90f),DensityUtil.dp2px(90f));
        binding.tvNickname.setText(userCard.getScreenName());
        if (userCard.getSex()==1)
        {
            binding.ivSex.setImageResource(R.drawable.icon_boy);
        }else
        {
            binding.ivSex.setImageResource(R.drawable.icon_girl);
        }
        //显示用户签约的V
        if ((Integer.parseInt(userCard.getContractStatus())==1) || (Integer.parseInt(userCard.getContractStatus())==2))
        {
            binding.ivContract.setVisibility(View.VISIBLE);
        }else
        {
            binding.ivContract.setVisibility(View.GONE);
        }

        binding.tvIdx.setText(getString(R.string.idx,userCard.getIdx()));
        String mfollowNum=userCard.getFollowNum()+"\n关注";
        SpannableString span=SpanUtil.getSpan(
                mfollowNum,0,mfollowNum.length()-2,"#333333",textSize);
        binding.tvFollowNum.setText(span);
        // Consume is parsed as a long and formatted by ImageNameUtil.formatCount before the label
        // is appended.
        String mconsume=ImageNameUtil.formatCount(getActivity(),Long.valueOf(userCard.getConsume()))+"\n消费";
        SpannableString span1=SpanUtil.getSpan(
                mconsume,0,mconsume.length()-2,"#333333",textSize);
        binding.tvConsume.setText(span1);

        String mytitle=userCard.getMytitle();
        // An empty title shows the default introduction string; a non-empty one is passed through
        // NickEncoder.decode.
        if (TextUtils.isEmpty(mytitle))
        {
            binding.tvIntroduction.setText(R.string.introduction);
        }else
        {
            binding.tvIntroduction.setText(new String(NickEncoder.decode(mytitle)));
        }
        // The level view takes both level values and the sex, so its look can differ by sex.
        binding.levelView.setLevel(userCard.getLevel(),userCard.getFrogLevel(),userCard.getSex());

        // 获取最厉害的守护者
        this.bindGuardInfo();
        //获取城市
        this.bindCity();
        //显示左图
        this.bindLevelInfo();
        //显示直播状态
        this.bindLiveStatus();
        //显示三个功能绑定
        this.bindRoleButtons();
        //显示更多图片
        this.updateMoreButton();
        //设置自己的按钮
        this.hideOwnControls();

    }

    //获取最厉害守护者
    private void bindGuardInfo()
    {
        // Null, empty or -1 all mean no guard. The guard avatar is loaded with Glide only when a
        // guard exists, and is otherwise left as it was.
        if (userCard.getGuardIdx1() == null || "-1".equals(userCard.getGuardIdx1()) || "".equals(userCard.getGuardIdx1()))
        {
            binding.ivGuardBadge.setImageResource(R.drawable.level_nodata);
        }else
        {
            binding.ivGuardBadge.setImageResource(R.drawable.live_champion);
            Glide.with(getActivity()).load(userCard.getGuardPhoto1()).into(binding.ivGuardAvatar);
        }
    }

    private void bindLevelInfo()
    {
        // starLevel is parsed from a string; 0 or less skips all star badges. Example: starLevel 3
        // with video type 1 shows user_live_x3, user_live_3 and wing_level_3, then relabels the
        // counts as intimacy and fans.
        int starlevel=Integer.valueOf(userCard.getStarLevel());
        boolean isLive=("1".equals(userCard.getVideoType()))||("2".equals(userCard.getVideoType()));
        if (starlevel >0)
        {
            // Star users with video type 4 get the live image and stop here. The voice-anchor icon
            // then shows only when isonetvoiceanchor is 1.
            if (userCard.getVideoType().equals("4")) {
                this.binding.ivLiveStatus.setImageResource(R.drawable.card_image_live);
                if (userCard.getIsonetvoiceanchor().equals("1")) {
                    this.binding.ivVoiceAnchor.setVisibility(View.VISIBLE);
                }
                return;
            }
        }else
        {
            if (userCard.getIsonetvoiceanchor().equals("1")) {//语音直播
                this.binding.ivVoiceAnchor.setVisibility(View.VISIBLE);
            }
            // Non-star users get the voice-anchor check first, then also stop here on video type
            // 4.
            if (userCard.getVideoType().equals("4")) {
                this.binding.ivLiveStatus.setImageResource(R.drawable.card_image_live);
                return;
            }
        }
        // Star level 4 sets no badge: the views stay as resetCardViews left them, and the follow
        // and consume counts are kept.
        if (starlevel == 4) {
            return;
        }
        if (starlevel >0)
        {
            //设置等级标志
            this.binding.ivWing.setVisibility(View.VISIBLE);
            this.binding.ivStarLevel.setVisibility(View.VISIBLE);
            switch (starlevel)
            {
                case 5:
                    if (isLive)
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.user_live_x5);
                    }else
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.user_nolive_5);
                    }
                    this.binding.ivStarLevel.setImageResource(R.drawable.user_live_5);
                    this.binding.ivWing.setImageResource(R.drawable.wing_level_5);
                    break;
                case 3:
                    if (isLive)
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.user_live_x3);
                    }else
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.user_nolive_3);
                    }
                    this.binding.ivStarLevel.setImageResource(R.drawable.user_live_3);
                    this.binding.ivWing.setImageResource(R.drawable.wing_level_3);
                    break;
                case 2:
                    if (isLive)
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.user_live_x2);
                    }else
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.user_nolive_2);
                    }
                    this.binding.ivStarLevel.setImageResource(R.drawable.user_live_2);
                    this.binding.ivWing.setImageResource(R.drawable.wing_level_2);
                    break;
                case 1:
                    if (isLive)
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.user_live_x1);
                    }else
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.user_nolive_1);
                    }
                    this.binding.ivStarLevel.setImageResource(R.drawable.user_live_1);
                    this.binding.ivWing.setImageResource(R.drawable.wing_level_1);
                    break;
                // Levels not listed, such as above 5, get no star image and set the live image
                // only when live. The wing and star views are still made visible.
                default:
                    if (isLive)
                    {
                        this.binding.ivLiveStatus.setImageResource(R.drawable.card_image_live);
                    }
            }
            //显示亲密度
            String intimacynolive=ImageNameUtil.formatCount(getActivity(),Long.valueOf(userCard.getWeekCashAll()))+"\n亲密度";
            // For star users the consume view shows the formatted weekly cash total as intimacy,
            // and the follow view shows roomUser's fans number. The intimacy label is three
            // characters, hence length minus 3, which keeps the number and line break styled.
            SpannableString span1=SpanUtil.getSpan(
                    intimacynolive,0,intimacynolive.length()-3,"#333333",textSize);
            String fansnolive=roomUser.getFansNum()+"\n粉丝";
            SpannableString span2=SpanUtil.getSpan(
                    fansnolive,0,fansnolive.length()-2,"#333333",textSize);
            binding.tvConsume.setText(span1);
            binding.tvFollowNum.setText(span2);
        }
    }

    //获取城市
    private void bindCity()
    {
        // City appears only for video types 1, 2 and 4. A missing city there shows no_location
        // rather than hiding the view.
        if (!"1".equals(userCard.getVideoType()) && !"2".equals(userCard.getVideoType())&& !"4".equals(userCard.getVideoType()))
        {
            binding.tvCity.setVisibility(View.GONE);
            return;
        }

        if (userCard.getCity()!=null && !"".equals(userCard.getCity()))
        {
            binding.tvCity.setVisibility(View.VISIBLE);
            binding.tvCity.setText(userCard.getCity());
        }else
        {
            binding.tvCity.setVisibility(View.VISIBLE);
            binding.tvCity.setText(R.string.no_location);//位置
        }
    }
    private void updateMoreButton()
    {
        // The bar is 50 outside voice rooms; in voice rooms it is 60, or the viewer's own level of
        // exactly 130.
        if ((!isVoice && myLevel>=50) || ( isVoice && (myLevel>=60 || AppHolder.getInstance().getUserInfo().getLevel()==130)))
        {
            // selectChat hides the button even when the level allows it, but the cardmore image is
            // set either way.
            if (!selectChat)
            {
                binding.ivMore.setVisibility(View.VISIBLE);
            }else
            {
                binding.ivMore.setVisibility(View.GONE);
            }
            binding.ivMore.setImageResource(R.drawable.cardmore);
        }else
        {
            binding.ivMore.setVisibility(View.GONE);
            binding.ivMore.setImageResource(R.drawable.card_btn_more);
        }
    }
    private  void bindRoleButtons()
    {
        // Inside a room, the three buttons keep their current style. Outside, chatCard picks which
        // are enabled, and the more button is hidden in every branch until updateMoreButton runs
        // next.
        if (!isRoom)
        {
            if (chatCard==1)
            {
                setButtonStyle(binding.tvPrivateChat,true);
                setButtonStyle(binding.tvSendGift,true);
                setButtonStyle(binding.tvAttention,true);
                binding.ivMore.setVisibility(View.GONE);

            }else if(chatCard==2)
            {
                setButtonStyle(binding.tvPrivateChat,true);
                setButtonStyle(binding.tvSendGift,false);
                setButtonStyle(binding.tvAttention,false);
                binding.ivMore.setVisibility(View.GONE);

            }else
            {
                setButtonStyle(binding.tvPrivateChat,false);
                setButtonStyle(binding.tvSendGift,false);
                setButtonStyle(binding.tvAttention,false);
                binding.ivMore.setVisibility(View.GONE);

            }
        }
        // The action row is shown for every loaded card; hideOwnControls may hide it again right
        // after.
        binding.actionLayout.setVisibility(View.VISIBLE);//按钮一起出现
    }

    private void hideOwnControls()
    {
        // On the viewer's own card, the action row and more button are hidden and gift and
        // attention are greyed. Private chat is greyed only when chatCard is 2.
        if (userCard.getIdx()==AppHolder.getInstance().getUserIdx())
        {
            binding.actionLayout.setVisibility(View.GONE);
            setButtonStyle(binding.tvSendGift,false);
            setButtonStyle(binding.tvAttention,false);
            binding.ivMore.setVisibility(View.GONE);
            if (chatCard==2)
            {
                setButtonStyle(binding.tvPrivateChat,false);
            }
        }
    }

    private void bindLiveStatus()
    {
        // Only a live user gets the pulsing is_live animation and an avatar that opens their room.
        if (("1".equals(userCard.getVideoType())) || ("2".equals(userCard.getVideoType())) || ("4".equals(userCard.getVideoType()) && userCard.getIsonetvoiceanchor().equals("1"))) {//是否是直播中(包括视频直播，语音直播，视频中的语音直播)
            this.binding.ivLiveStatus.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.is_live);
            animation.setInterpolator(new LinearInterpolator());
            this.binding.ivLiveStatus.setAnimation(animation);
            //进入直播间
            this.binding.ivAvatar.setOnClickListener(v -> {
                // From inside a voice room the avatar never leaves; it only shows no_leave1.
                if (isVoice) {
                    ToastUtil.show(R.string.no_leave1);
                    return;
                }
                // Voice anchors are entered as a VoiceOnline built from the card's room and server
                // ids, both parsed as integers. Entry is refused when the viewer is already in a
                // voice room, and voiceAnchorList is cleared first.
                if (userCard.getVideoType().equals("4") && userCard.getIsonetvoiceanchor().equals("1")) {
                    if (AppHolder.getInstance().isEnterVoiceRoom()) {
                        ToastUtil.show(R.string.no_leave1);
                        return;
                    }
                    VoiceOnline voiceOnline = new VoiceOnline();
                    voiceOnline.setRoomid(Integer.parseInt(userCard.getVoiceroomid()));
                    voiceOnline.setServerid(Integer.parseInt(userCard.getVoiceserverid()));
                    voiceOnline.setRoomphoto2("");
                    AppHolder.voiceAnchorList = null;
                    //进入语音房间
                    RoomNavigator.enterRoom(getContext(), voiceOnline);
                    dismiss();
                    return;
                }
                //非直播间
                if (!isRoom) {
                    // anchorList is cleared before the user's room is entered from outside a room.
                    AppHolder.anchorList = null;
                    //进入直播间
                    RoomNavigator.enterRoom(getContext(), userCard.toRoom());
                    dismiss();
                } else {
                    //同个直播间，当前主播点击自己的头像
                    if (isCurrentAnchor) {
                        ToastUtil.show(R.string.no_leave1);
                    } else {
                        ToastUtil.show(R.string.no_leave);
                    }
                }
            });
        }else//不在直播
        {
            // Not live: the status icon stays visible for star levels above 0 except 4, matching
            // the levels for which bindLevelInfo sets a not-live badge; levels 0 and 4 hide it.
            int starlevel = Integer.valueOf(userCard.getStarLevel());
            if (starlevel >0 && starlevel !=4)
            {
                this.binding.ivLiveStatus.setVisibility(View.VISIBLE);
            }else
            {
                this.binding.ivLiveStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets one of three states: own card (add_follow text, disabled, grey), already followed
     * (followed text, disabled, grey) or followable (enabled). With no logged-in userInfo nothing
     * changes. It runs on each load and on every FollowManager update.
     */
    private void updateFollowButton(int idx)
    {
        UserInfo self=AppHolder.getInstance().userInfo;
        if (self==null)
        {
            return;
        }
        if (self.getIdx()==idx)
        {
            //当前是为自己
            binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
            binding.tvFollow.setEnabled(false);
            setButtonStyle(binding.tvFollow,false);
            return;
        }
        if (FollowManager.getInstance().isFollowing(idx))
        {
            binding.tvFollow.setText(getActivity().getString(R.string.followed));
            binding.tvFollow.setEnabled(false);
            setButtonStyle(binding.tvFollow,false);
        }else
        {
            binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
            binding.tvFollow.setEnabled(true);
            setButtonStyle(binding.tvFollow,true);
        }
    }
    /**
     * Used for the placeholder: hides the action row and more button and greys all three buttons.
     */
    private void hideActionButtons()
    {
        binding.actionLayout.setVisibility(View.GONE);
        setButtonStyle(binding.tvPrivateChat,false);
        setButtonStyle(binding.tvSendGift,false);
        setButtonStyle(binding.tvAttention,false);
        binding.ivMore.setVisibility(View.GONE);
    }

    /**
     * Builds the more menu from action_more plus extra items by role. It adds set main mic for
     * non-PC anchors with myLevel 60 or more, off-live for anchors whose own level is above 50,
     * and the super-manager item for a viewer at level 130.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.please_select_option);
        if (v.getId()==R.id.iv_more)
        {
            getActivity().getMenuInflater().inflate(R.menu.action_more, menu);
            UserInfo self=AppHolder.getInstance().userInfo;
            if (!isPc && isAnchor && myLevel>=60)
            {   //语音房埋点
                    // The analytics event is sent each time the menu is built with this item, not
                    // when the item is chosen.
                    MobclickAgent.onEvent(getContext(),"voice_embrace_wheat_manage_click");
                    menu.add(0,R.id.menu_set_main_mic,1,R.string.set_main_mic);
            }
            if (isAnchor)
            {
                if (self.getLevel()>50)
                {
                    menu.add(0,R.id.menu_off_live,0,R.string.off_live);
                }
            }
            if (self.getLevel()==130)
            {
                menu.add(0,R.id.menu_super_manager_box,0,R.string.super_manage_box);
            }
        }
        MenuItem.OnMenuItemClickListener listener=(item)->onMenuItemSelected(item);
        // Every item, including those inflated from action_more, gets a listener that calls
        // onContextItemSelected and returns true, marking the click as handled.
        for (int i=0;i<menu.size();i++)
        {
            MenuItem item=menu.getItem(i);
            item.setOnMenuItemClickListener(listener);
        }
    }

    private boolean onMenuItemSelected(MenuItem item)
    {
        onContextItemSelected(item);
        return true;
    }
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Each item forwards roomUser or its idx to a different listener callback. Every choice,
        // including ids not listed, dismisses the dialog afterwards.
        switch (item.getItemId())
        {
            case R.id.block:
                if (null!=listener && null!=roomUser)
                {
                    // Block passes roomUser's idx, which follows the displayed user.
                    listener.onSeatSelected(roomUser.getIdx());
                }
                break;
            case R.id.invite_live:
                if (null!=listener && null!=roomUser)
                {
                    listener.onUserMuted(roomUser);
                }
                break;
            case R.id.invite_to_be_admin:
                if (null!=listener && null!=roomUser)
                {
                    listener.onUserKicked(roomUser);
                }
                break;

            case R.id.kick_out:
                if (null!=listener && null!=roomUser)
                {
                    listener.onCountChanged(roomUser.getIdx());
                }
                break;
            case R.id.menu_off_live:
                if (null!=listener && null!=roomUser)
                {
                    listener.onSeatLocked(roomUser.getIdx());
                }
                break;

                //语音房设置主麦
            case R.id.menu_set_main_mic:
                if (null!=listener && null!=roomUser)
                {
                    listener.onUserPromoted(roomUser);
                }
                break;

                //超管关播
            case R.id.menu_super_manager_box:
                // This action uses the loaded card's idx rather than roomUser's.
                if (null!=listener && null != userCard)
                {
                    //关播
                    listener.onSeatUnlocked(userCard.getIdx());
                }
                break;
        }
        dismiss();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
       // Every dismissal, whether from a button, a menu item or a cancel, calls onRefresh on the
       // listener before the base class handles it.
       if (null!=listener)
       {
           listener.onRefresh();
       }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The width is fixed at 285dp converted to pixels and the height wraps the content; this
        // is done in onStart, once the dialog window exists.
        applyWindowLayout(Gravity.CENTER,DensityUtil.dp2px(285f),ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Picks the coloured or grey icon for follow, private chat and gift, and sets enabled to
     * match. Any other view, such as the attention view, only has enabled changed and loses its
     * left compound drawable, since drawable stays null.
     */
    private void setButtonStyle(TextView tv, boolean isEnabled)
    {//大小随图片变
        Drawable drawable=null;
        switch (tv.getId())
        {
            case R.id.tv_follow:
                {
                   drawable=(isEnabled)?getResources().getDrawable(R.drawable.follow_dialog):getResources().getDrawable(R.drawable.follow_hui);
                }break;
            case R.id.tv_private_chat:
            {
                drawable=(isEnabled)?getResources().getDrawable(R.drawable.private_message):getResources().getDrawable(R.drawable.private_message_hui);
            }break;

            case R.id.tv_send_gift:
            {
                drawable=(isEnabled)?getResources().getDrawable(R.drawable.gift_dialog):getResources().getDrawable(R.drawable.gift_hui);
            }break;
            default:break;
        }
        if (drawable!=null)
        {
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to the
            // icon's minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }
        tv.setEnabled(isEnabled);
        tv.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Adds a new card fragment with the given arguments under the tag dialog_user_fragment; the
     * new fragment has no listener. Allowing state loss lets the commit go through even after the
     * activity has saved its state.
     */
    public void showUserDialog(Bundle bundle) {
        UserDialogFragment fragment = new UserDialogFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }


}
