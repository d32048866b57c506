/*
 * Resolves a layout resource id plus an inflated root view into the matching ViewDataBinding
 * instance for the data-binding framework. A static SparseIntArray turns each R.layout id into a
 * dense local number from 1 to 83. getDataBinder looks that number up, insists that the root view
 * carries a tag, and splits the numbers into blocks of fifty. It then delegates to one of two
 * switch methods, which check the tag text against the expected "layout/<name>_0" string before
 * constructing the binding. The multi-view overload only checks its input and returns null, and
 * collectDependencies exposes one extra mapper from the base adapters library; all lookup state is
 * static and filled once when the class is initialised.
 */
package com.tg.live;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tg.live.databinding.AcMeFansBinding;
import com.tg.live.databinding.AcMeFollowBinding;
import com.tg.live.databinding.ActivityPopularWordBinding;
import com.tg.live.databinding.ActivityRoomEditBinding;
import com.tg.live.databinding.ActivityRoomSettingBinding;
import com.tg.live.databinding.ActivityVoiceBinding;
import com.tg.live.databinding.AppFasterMsgDfBinding;
import com.tg.live.databinding.AppMarqueeLayoutBinding;
import com.tg.live.databinding.EmojiPanelDfBinding;
import com.tg.live.databinding.FollowBottomDialogBinding;
import com.tg.live.databinding.FollowHomeFragmentBinding;
import com.tg.live.databinding.FragmentAccountLogoutBinding;
import com.tg.live.databinding.FragmentLogoutCheckingBinding;
import com.tg.live.databinding.WebDiscountBinding;
import com.tg.live.databinding.SendCodeBinding;
import com.tg.live.databinding.UserCardBinding;
import com.tg.live.databinding.RoomBinding;
import com.tg.live.databinding.RefreshRecyclerBinding;
import com.tg.live.databinding.FragmentVoiceTalkBinding;
import com.tg.live.databinding.GiftListItemBinding;
import com.tg.live.databinding.GiftPanelDfBinding;
import com.tg.live.databinding.GiftReceiverDfBinding;
import com.tg.live.databinding.GiftReceiverItemBinding;
import com.tg.live.databinding.GuestTipViewBinding;
import com.tg.live.databinding.HomeActivityBinding;
import com.tg.live.databinding.HomeFragmentBinding;
import com.tg.live.databinding.MainBannerBinding;
import com.tg.live.databinding.AnchorHeadBinding;
import com.tg.live.databinding.BannerBinding;
import com.tg.live.databinding.RefreshListBinding;
import com.tg.live.databinding.RoomHomeBinding;
import com.tg.live.databinding.HomeMenuBinding;
import com.tg.live.databinding.RecyclerBinding;
import com.tg.live.databinding.FollowBinding;
import com.tg.live.databinding.InterceptGiftTipFragmentBinding;
import com.tg.live.databinding.ItemAddPhotoBinding;
import com.tg.live.databinding.ItemFollowHeadBinding;
import com.tg.live.databinding.ItemFollowVoiceBinding;
import com.tg.live.databinding.ItemFooterViewBinding;
import com.tg.live.databinding.ItemGameAdBinding;
import com.tg.live.databinding.ItemHomeBigBinding;
import com.tg.live.databinding.ItemHomeVoiceBinding;
import com.tg.live.databinding.ItemImSystemNoticeBinding;
import com.tg.live.databinding.ItemLuckRecordBinding;
import com.tg.live.databinding.ItemMeFansBinding;
import com.tg.live.databinding.ItemMeFollowBinding;
import com.tg.live.databinding.ItemRankLevelBinding;
import com.tg.live.databinding.ItemSuperBoxBinding;
import com.tg.live.databinding.ItemTextImageBinding;
import com.tg.live.databinding.ItemUserEmptyLayoutBinding;
import com.tg.live.databinding.ItemVoiceQueueBinding;
import com.tg.live.databinding.KidLayoutBinding;
import com.tg.live.databinding.LayoutAccountLogoutBinding;
import com.tg.live.databinding.RoomTaskListBinding;
import com.tg.live.databinding.FrameBinding;
import com.tg.live.databinding.GameCardBinding;
import com.tg.live.databinding.FansListBinding;
import com.tg.live.databinding.NewFollowBinding;
import com.tg.live.databinding.PhotoLeftBinding;
import com.tg.live.databinding.NoDataListBinding;
import com.tg.live.databinding.PayDetailBinding;
import com.tg.live.databinding.VideoRoomBinding;
import com.tg.live.databinding.RechargeDfBinding;
import com.tg.live.databinding.RoomTaskItemLayoutBinding;
import com.tg.live.databinding.RvGuestLayoutBinding;
import com.tg.live.databinding.RvManagerLayoutBinding;
import com.tg.live.databinding.SvgaAnimFragmentBinding;
import com.tg.live.databinding.SvgaAnimFragmentVoiceBinding;
import com.tg.live.databinding.UserAgreementDfBinding;
import com.tg.live.databinding.ViewGuestBindBindingImpl;
import com.tg.live.databinding.ViewQuickRechargeBinding;
import com.tg.live.databinding.ViewVoiceInputBinding;
import com.tg.live.databinding.VoiceEmptyBinding;
import com.tg.live.databinding.VoiceInviteDialogBinding;
import com.tg.live.databinding.VoiceManagerBinding;
import com.tg.live.databinding.VoiceMoreFunctionBinding;
import com.tg.live.databinding.VoicePasswordVerfyBinding;
import com.tg.live.databinding.VoicePwViewBinding;
import com.tg.live.databinding.VoiceTalkBinding;
import com.tg.live.databinding.VoiceTalkQueueBindingImpl;
import com.tg.live.databinding.VoiceTopicBinding;
import com.tg.live.databinding.WebWeixinDfBindingImpl;
import com.tg.live.databinding.WinningDfBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends DataBinderMapper so the framework can ask it for bindings by layout id. It holds no
 * instance fields, so every instance reads the same static table and behaves identically.
 */
public class LayoutDataBinderMapper extends DataBinderMapper {
  /**
   * Local numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key,
   * so 0 must stay free to mean that the layout is not handled here.
   */
  private static final int LAYOUT_ACMEFANS = 1;

  /**
   * Each LAYOUT_ constant is the case label in exactly one of the two group methods, and its value
   * alone decides which one: (value - 1) / 50 gives 0 for the first group and 1 for the second.
   */
  private static final int LAYOUT_ACMEFOLLOW = 2;

  private static final int LAYOUT_ACTIVITYPOPULARWORD = 3;

  private static final int LAYOUT_ACTIVITYROOMEDIT = 4;

  private static final int LAYOUT_ACTIVITYROOMSETTING = 5;

  private static final int LAYOUT_ACTIVITYVOICE = 6;

  private static final int LAYOUT_APPFASTERMSGDF = 7;

  private static final int LAYOUT_APPMARQUEELAYOUT = 8;

  private static final int LAYOUT_EMOJIPANELDF = 9;

  private static final int LAYOUT_FOLLOWBOTTOMDIALOG = 10;

  private static final int LAYOUT_FOLLOWHOMEFRAGMENT = 11;

  private static final int LAYOUT_FRAGMENTACCOUNTLOGOUT = 12;

  private static final int LAYOUT_FRAGMENTLOGOUTCHECKING = 13;

  /**
   * Value 14 belongs to layout fragment_room_discount, but its case builds a WebDiscountBinding.
   * Binding class names here do not always follow the layout name, so read the case body to find
   * the class actually built.
   */
  private static final int LAYOUT_FRAGMENTROOMDISCOUNT = 14;

  private static final int LAYOUT_FRAGMENTSENDCODE = 15;

  private static final int LAYOUT_FRAGMENTUSERDIALOG = 16;

  private static final int LAYOUT_FRAGMENTVOICEMAIN = 17;

  private static final int LAYOUT_FRAGMENTVOICESORT = 18;

  private static final int LAYOUT_FRAGMENTVOICETALK = 19;

  private static final int LAYOUT_GIFTLISTITEM = 20;

  private static final int LAYOUT_GIFTPANELDF = 21;

  private static final int LAYOUT_GIFTRECEIVERDF = 22;

  private static final int LAYOUT_GIFTRECEIVERITEM = 23;

  private static final int LAYOUT_GUESTTIPVIEW = 24;

  private static final int LAYOUT_HOMEACTIVITY = 25;

  private static final int LAYOUT_HOMEFRAGMENT = 26;

  /**
   * Value 27, home_voice_fragment, is bound by MainBannerBinding rather than a class named after
   * the layout.
   */
  private static final int LAYOUT_HOMEVOICEFRAGMENT = 27;

  /**
   * Values 28 to 34 cover the hot_* layouts, and every one of them is bound by a class whose name
   * differs from its layout.
   */
  private static final int LAYOUT_HOT1V1LISTITEM = 28;

  private static final int LAYOUT_HOTBANNERITEM = 29;

  private static final int LAYOUT_HOTFRAGMENT = 30;

  private static final int LAYOUT_HOTLIVEITEM = 31;

  private static final int LAYOUT_HOTMENUITEM = 32;

  private static final int LAYOUT_HOTMENULISTITEM = 33;

  private static final int LAYOUT_HOTTEXTITEM = 34;

  private static final int LAYOUT_INTERCEPTGIFTTIPFRAGMENT = 35;

  private static final int LAYOUT_ITEMADDPHOTO = 36;

  private static final int LAYOUT_ITEMFOLLOWHEAD = 37;

  private static final int LAYOUT_ITEMFOLLOWVOICE = 38;

  private static final int LAYOUT_ITEMFOOTERVIEW = 39;

  private static final int LAYOUT_ITEMGAMEAD = 40;

  private static final int LAYOUT_ITEMHOMEBIG = 41;

  private static final int LAYOUT_ITEMHOMEVOICE = 42;

  private static final int LAYOUT_ITEMIMSYSTEMNOTICE = 43;

  private static final int LAYOUT_ITEMLUCKRECORD = 44;

  private static final int LAYOUT_ITEMMEFANS = 45;

  private static final int LAYOUT_ITEMMEFOLLOW = 46;

  private static final int LAYOUT_ITEMRANKLEVEL = 47;

  private static final int LAYOUT_ITEMSUPERBOX = 48;

  private static final int LAYOUT_ITEMTEXTIMAGE = 49;

  /**
   * Value 50 is the last one in the first group: (50 - 1) / 50 = 49 / 50 = 0 in integer division,
   * so it goes to createBindingFirstGroup.
   */
  private static final int LAYOUT_ITEMUSEREMPTYLAYOUT = 50;

  /**
   * Value 51 opens the second group: (51 - 1) / 50 = 1, so it goes to createBindingSecondGroup,
   * whose switch starts with this label.
   */
  private static final int LAYOUT_ITEMVOICEQUEUE = 51;

  private static final int LAYOUT_KIDLAYOUT = 52;

  private static final int LAYOUT_LAYOUTACCOUNTLOGOUT = 53;

  /**
   * Value 54, luck_record_df, is bound by RoomTaskListBinding. Values 54 to 62 all use binding
   * classes named differently from their layouts.
   */
  private static final int LAYOUT_LUCKRECORDDF = 54;

  private static final int LAYOUT_MENUSORTACTIVITY = 55;

  private static final int LAYOUT_MOREFUNCTIONDF = 56;

  private static final int LAYOUT_MYCARDACTIVITY = 57;

  private static final int LAYOUT_NEWFOLLOWFRAGMENT = 58;

  private static final int LAYOUT_NOFOLLOWITEM = 59;

  private static final int LAYOUT_PAYDETAILACTIVITY = 60;

  private static final int LAYOUT_PAYDETAILITEM = 61;

  private static final int LAYOUT_PLAYRTMPVIDEO = 62;

  private static final int LAYOUT_RECHARGEDF = 63;

  private static final int LAYOUT_ROOMTASKITEMLAYOUT = 64;

  private static final int LAYOUT_RVGUESTLAYOUT = 65;

  private static final int LAYOUT_RVMANAGERLAYOUT = 66;

  private static final int LAYOUT_SVGAANIMFRAGMENT = 67;

  private static final int LAYOUT_SVGAANIMFRAGMENTVOICE = 68;

  private static final int LAYOUT_USERAGREEMENTDF = 69;

  /**
   * Value 70, view_guest_bind, is one of four layouts whose case constructs an Impl class
   * directly.
   */
  private static final int LAYOUT_VIEWGUESTBIND = 70;

  private static final int LAYOUT_VIEWQUICKRECHARGE = 71;

  private static final int LAYOUT_VIEWVOICEINPUT = 72;

  private static final int LAYOUT_VOICEEMPTY = 73;

  private static final int LAYOUT_VOICEINVITEDIALOG = 74;

  private static final int LAYOUT_VOICEMANAGER = 75;

  private static final int LAYOUT_VOICEMOREFUNCTION = 76;

  private static final int LAYOUT_VOICEPASSWORDVERFY = 77;

  private static final int LAYOUT_VOICEPWVIEW = 78;

  private static final int LAYOUT_VOICETALK = 79;

  private static final int LAYOUT_VOICETALKQUEUE = 80;

  private static final int LAYOUT_VOICETOPIC = 81;

  private static final int LAYOUT_WEBWEIXINDF = 82;

  /**
   * Highest value; it equals the SparseIntArray capacity below. With (83 - 1) / 50 = 1 it still
   * lands in the second group. A value of 101 or more would give quotient 2, which the switch in
   * getDataBinder has no case for, so such a layout would fall through to a null result.
   */
  private static final int LAYOUT_WINNINGDF = 83;

  /**
   * Maps R.layout ids (keys) to the local numbers above (values). It is sized 83 to match the
   * number of put calls, so filling it needs no growth. Lookups binary-search the sorted keys, and
   * a missing key reads back as 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(83);

  static {
    // Runs once during class initialisation, before any getDataBinder call can use the table. Only
    // the identity of each R.layout id matters, not its numeric value. If two ids were ever equal,
    // the later put would overwrite the earlier mapping.
    layoutIds.put(com.tg.live.R.layout.ac_me_fans, LAYOUT_ACMEFANS);
    layoutIds.put(com.tg.live.R.layout.ac_me_follow, LAYOUT_ACMEFOLLOW);
    layoutIds.put(com.tg.live.R.layout.activity_popular_word, LAYOUT_ACTIVITYPOPULARWORD);
    layoutIds.put(com.tg.live.R.layout.activity_room_edit, LAYOUT_ACTIVITYROOMEDIT);
    layoutIds.put(com.tg.live.R.layout.activity_room_setting, LAYOUT_ACTIVITYROOMSETTING);
    layoutIds.put(com.tg.live.R.layout.activity_voice, LAYOUT_ACTIVITYVOICE);
    layoutIds.put(com.tg.live.R.layout.app_faster_msg_df, LAYOUT_APPFASTERMSGDF);
    layoutIds.put(com.tg.live.R.layout.app_marquee_layout, LAYOUT_APPMARQUEELAYOUT);
    layoutIds.put(com.tg.live.R.layout.emoji_panel_df, LAYOUT_EMOJIPANELDF);
    layoutIds.put(com.tg.live.R.layout.follow_bottom_dialog, LAYOUT_FOLLOWBOTTOMDIALOG);
    layoutIds.put(com.tg.live.R.layout.follow_home_fragment, LAYOUT_FOLLOWHOMEFRAGMENT);
    layoutIds.put(com.tg.live.R.layout.fragment_account_logout, LAYOUT_FRAGMENTACCOUNTLOGOUT);
    layoutIds.put(com.tg.live.R.layout.fragment_logout_checking, LAYOUT_FRAGMENTLOGOUTCHECKING);
    // fragment_room_discount maps to 14, which createBindingFirstGroup turns into a
    // WebDiscountBinding once the tag matches.
    layoutIds.put(com.tg.live.R.layout.fragment_room_discount, LAYOUT_FRAGMENTROOMDISCOUNT);
    layoutIds.put(com.tg.live.R.layout.fragment_send_code, LAYOUT_FRAGMENTSENDCODE);
    layoutIds.put(com.tg.live.R.layout.fragment_user_dialog, LAYOUT_FRAGMENTUSERDIALOG);
    layoutIds.put(com.tg.live.R.layout.fragment_voice_main, LAYOUT_FRAGMENTVOICEMAIN);
    layoutIds.put(com.tg.live.R.layout.fragment_voice_sort, LAYOUT_FRAGMENTVOICESORT);
    layoutIds.put(com.tg.live.R.layout.fragment_voice_talk, LAYOUT_FRAGMENTVOICETALK);
    layoutIds.put(com.tg.live.R.layout.gift_list_item, LAYOUT_GIFTLISTITEM);
    layoutIds.put(com.tg.live.R.layout.gift_panel_df, LAYOUT_GIFTPANELDF);
    layoutIds.put(com.tg.live.R.layout.gift_receiver_df, LAYOUT_GIFTRECEIVERDF);
    layoutIds.put(com.tg.live.R.layout.gift_receiver_item, LAYOUT_GIFTRECEIVERITEM);
    layoutIds.put(com.tg.live.R.layout.guest_tip_view, LAYOUT_GUESTTIPVIEW);
    layoutIds.put(com.tg.live.R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    layoutIds.put(com.tg.live.R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    layoutIds.put(com.tg.live.R.layout.home_voice_fragment, LAYOUT_HOMEVOICEFRAGMENT);
    // hot_1v1_list_item maps to 28, the first of the hot_* entries; each of them gets a binding
    // class not named after its layout.
    layoutIds.put(com.tg.live.R.layout.hot_1v1_list_item, LAYOUT_HOT1V1LISTITEM);
    layoutIds.put(com.tg.live.R.layout.hot_banner_item, LAYOUT_HOTBANNERITEM);
    layoutIds.put(com.tg.live.R.layout.hot_fragment, LAYOUT_HOTFRAGMENT);
    layoutIds.put(com.tg.live.R.layout.hot_live_item, LAYOUT_HOTLIVEITEM);
    layoutIds.put(com.tg.live.R.layout.hot_menu_item, LAYOUT_HOTMENUITEM);
    layoutIds.put(com.tg.live.R.layout.hot_menu_list_item, LAYOUT_HOTMENULISTITEM);
    layoutIds.put(com.tg.live.R.layout.hot_text_item, LAYOUT_HOTTEXTITEM);
    layoutIds.put(com.tg.live.R.layout.intercept_gift_tip_fragment, LAYOUT_INTERCEPTGIFTTIPFRAGMENT);
    layoutIds.put(com.tg.live.R.layout.item_add_photo, LAYOUT_ITEMADDPHOTO);
    layoutIds.put(com.tg.live.R.layout.item_follow_head, LAYOUT_ITEMFOLLOWHEAD);
    layoutIds.put(com.tg.live.R.layout.item_follow_voice, LAYOUT_ITEMFOLLOWVOICE);
    layoutIds.put(com.tg.live.R.layout.item_footer_view, LAYOUT_ITEMFOOTERVIEW);
    layoutIds.put(com.tg.live.R.layout.item_game_ad, LAYOUT_ITEMGAMEAD);
    layoutIds.put(com.tg.live.R.layout.item_home_big, LAYOUT_ITEMHOMEBIG);
    layoutIds.put(com.tg.live.R.layout.item_home_voice, LAYOUT_ITEMHOMEVOICE);
    layoutIds.put(com.tg.live.R.layout.item_im_system_notice, LAYOUT_ITEMIMSYSTEMNOTICE);
    layoutIds.put(com.tg.live.R.layout.item_luck_record, LAYOUT_ITEMLUCKRECORD);
    layoutIds.put(com.tg.live.R.layout.item_me_fans, LAYOUT_ITEMMEFANS);
    layoutIds.put(com.tg.live.R.layout.item_me_follow, LAYOUT_ITEMMEFOLLOW);
    layoutIds.put(com.tg.live.R.layout.item_rank_level, LAYOUT_ITEMRANKLEVEL);
    layoutIds.put(com.tg.live.R.layout.item_super_box, LAYOUT_ITEMSUPERBOX);
    layoutIds.put(com.tg.live.R.layout.item_text_image, LAYOUT_ITEMTEXTIMAGE);
    layoutIds.put(com.tg.live.R.layout.item_user_empty_layout, LAYOUT_ITEMUSEREMPTYLAYOUT);
    // item_voice_queue gets 51, the first number handled by createBindingSecondGroup rather than
    // the first group.
    layoutIds.put(com.tg.live.R.layout.item_voice_queue, LAYOUT_ITEMVOICEQUEUE);
    layoutIds.put(com.tg.live.R.layout.kid_layout, LAYOUT_KIDLAYOUT);
    layoutIds.put(com.tg.live.R.layout.layout_account_logout, LAYOUT_LAYOUTACCOUNTLOGOUT);
    // luck_record_df gets 54, whose case constructs a RoomTaskListBinding.
    layoutIds.put(com.tg.live.R.layout.luck_record_df, LAYOUT_LUCKRECORDDF);
    layoutIds.put(com.tg.live.R.layout.menu_sort_activity, LAYOUT_MENUSORTACTIVITY);
    layoutIds.put(com.tg.live.R.layout.more_function_df, LAYOUT_MOREFUNCTIONDF);
    layoutIds.put(com.tg.live.R.layout.my_card_activity, LAYOUT_MYCARDACTIVITY);
    layoutIds.put(com.tg.live.R.layout.newfollow_fragment, LAYOUT_NEWFOLLOWFRAGMENT);
    layoutIds.put(com.tg.live.R.layout.no_follow_item, LAYOUT_NOFOLLOWITEM);
    layoutIds.put(com.tg.live.R.layout.pay_detail_activity, LAYOUT_PAYDETAILACTIVITY);
    layoutIds.put(com.tg.live.R.layout.pay_detail_item, LAYOUT_PAYDETAILITEM);
    layoutIds.put(com.tg.live.R.layout.play_rtmp_video, LAYOUT_PLAYRTMPVIDEO);
    layoutIds.put(com.tg.live.R.layout.recharge_df, LAYOUT_RECHARGEDF);
    layoutIds.put(com.tg.live.R.layout.room_task_item_layout, LAYOUT_ROOMTASKITEMLAYOUT);
    layoutIds.put(com.tg.live.R.layout.rv_guest_layout, LAYOUT_RVGUESTLAYOUT);
    layoutIds.put(com.tg.live.R.layout.rv_manager_layout, LAYOUT_RVMANAGERLAYOUT);
    layoutIds.put(com.tg.live.R.layout.svga_anim_fragment, LAYOUT_SVGAANIMFRAGMENT);
    layoutIds.put(com.tg.live.R.layout.svga_anim_fragment_voice, LAYOUT_SVGAANIMFRAGMENTVOICE);
    layoutIds.put(com.tg.live.R.layout.user_agreement_df, LAYOUT_USERAGREEMENTDF);
    // view_guest_bind gets 70, whose case builds ViewGuestBindBindingImpl.
    layoutIds.put(com.tg.live.R.layout.view_guest_bind, LAYOUT_VIEWGUESTBIND);
    layoutIds.put(com.tg.live.R.layout.view_quick_recharge, LAYOUT_VIEWQUICKRECHARGE);
    layoutIds.put(com.tg.live.R.layout.view_voice_input, LAYOUT_VIEWVOICEINPUT);
    layoutIds.put(com.tg.live.R.layout.voice_empty, LAYOUT_VOICEEMPTY);
    layoutIds.put(com.tg.live.R.layout.voice_invite_dialog, LAYOUT_VOICEINVITEDIALOG);
    layoutIds.put(com.tg.live.R.layout.voice_manager, LAYOUT_VOICEMANAGER);
    layoutIds.put(com.tg.live.R.layout.voice_more_function, LAYOUT_VOICEMOREFUNCTION);
    layoutIds.put(com.tg.live.R.layout.voice_password_verfy, LAYOUT_VOICEPASSWORDVERFY);
    layoutIds.put(com.tg.live.R.layout.voice_pw_view, LAYOUT_VOICEPWVIEW);
    layoutIds.put(com.tg.live.R.layout.voice_talk, LAYOUT_VOICETALK);
    layoutIds.put(com.tg.live.R.layout.voice_talk_queue, LAYOUT_VOICETALKQUEUE);
    layoutIds.put(com.tg.live.R.layout.voice_topic, LAYOUT_VOICETOPIC);
    layoutIds.put(com.tg.live.R.layout.web_weixin_df, LAYOUT_WEBWEIXINDF);
    // winning_df gets 83, the final entry. A layout not listed in this block reads back as 0, so
    // getDataBinder returns null for it.
    layoutIds.put(com.tg.live.R.layout.winning_df, LAYOUT_WINNINGDF);
  }

  /**
   * Single-root path: translates layoutId, requires a tag, and dispatches by block of fifty. It
   * returns null only when layoutIds has no entry for layoutId. For any registered layout it
   * either returns a binding or throws, because each number from 1 to 83 has a case that returns
   * or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: an unregistered id reads back as 0 and skips straight to the final return null,
    // while R.layout.voice_topic reads back as 81 and goes on to the tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The > 0 test depends on the numbering starting at 1. It also excludes negative values,
    // though none are stored.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed on as a plain Object, so the helper methods compare
      // it without touching the view again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root has no tag cannot be matched against its expected tag
        // string. This is reported as an unchecked RuntimeException rather than a null binding,
        // and it happens before either helper runs.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per helper method
      switch((localizedLayoutId - 1) / 50) {
        // Values 1 through 50 give quotient 0; for example 37 gives 36 / 50 = 0, so
        // item_follow_head goes to the first helper.
        case 0: {
          return createBindingFirstGroup(bindingComponent, view, localizedLayoutId, tag);
        }
        // Values 51 through 83 give quotient 1; for example 83 gives 82 / 50 = 1. No case exists
        // for quotient 2 or higher.
        case 1: {
          return createBindingSecondGroup(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, since every stored number from 1 to
    // 83 lands in one of the two cases above.
    return null;
  }

  /**
   * Handles local numbers 1 to 50. Each case accepts exactly one tag string of the form
   * layout/<layout name>_0 and constructs the corresponding binding from the component and root
   * view. Any other tag throws IllegalArgumentException naming the layout and echoing the tag
   * received.
   */
  private final ViewDataBinding createBindingFirstGroup(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Switches on the local number rather than the resource id. Java case labels must be
    // compile-time constants, and the LAYOUT_ fields are.
    switch(localizedLayoutId) {
      case  LAYOUT_ACMEFANS: {
        // equals is called on the string literal, so a tag of any non-String type fails the check.
        // A String tag passes only if it has exactly the same characters; for example
        // "layout/ac_me_fans_1" would be rejected.
        if ("layout/ac_me_fans_0".equals(tag)) {
          return new AcMeFansBinding(bindingComponent, view);
        }
        // The message concatenates the received tag, so an Integer tag, for example, appears as
        // its toString value in the exception text.
        throw new IllegalArgumentException("The tag for ac_me_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEFOLLOW: {
        if ("layout/ac_me_follow_0".equals(tag)) {
          return new AcMeFollowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ac_me_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOPULARWORD: {
        if ("layout/activity_popular_word_0".equals(tag)) {
          return new ActivityPopularWordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_popular_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMEDIT: {
        if ("layout/activity_room_edit_0".equals(tag)) {
          return new ActivityRoomEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMSETTING: {
        if ("layout/activity_room_setting_0".equals(tag)) {
          return new ActivityRoomSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICE: {
        if ("layout/activity_voice_0".equals(tag)) {
          return new ActivityVoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_APPFASTERMSGDF: {
        if ("layout/app_faster_msg_df_0".equals(tag)) {
          return new AppFasterMsgDfBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_faster_msg_df is invalid. Received: " + tag);
      }
      case  LAYOUT_APPMARQUEELAYOUT: {
        if ("layout/app_marquee_layout_0".equals(tag)) {
          return new AppMarqueeLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_marquee_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EMOJIPANELDF: {
        if ("layout/emoji_panel_df_0".equals(tag)) {
          return new EmojiPanelDfBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for emoji_panel_df is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWBOTTOMDIALOG: {
        if ("layout/follow_bottom_dialog_0".equals(tag)) {
          return new FollowBottomDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for follow_bottom_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWHOMEFRAGMENT: {
        if ("layout/follow_home_fragment_0".equals(tag)) {
          return new FollowHomeFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for follow_home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTLOGOUT: {
        if ("layout/fragment_account_logout_0".equals(tag)) {
          return new FragmentAccountLogoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_logout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGOUTCHECKING: {
        if ("layout/fragment_logout_checking_0".equals(tag)) {
          return new FragmentLogoutCheckingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_logout_checking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROOMDISCOUNT: {
        if ("layout/fragment_room_discount_0".equals(tag)) {
          // The tag and layout name say fragment_room_discount, but the object built is a
          // WebDiscountBinding.
          return new WebDiscountBinding(bindingComponent, view);
        }
        // The message names the layout, not the binding class, so a failure here reports
        // fragment_room_discount even though the class involved is WebDiscountBinding.
        throw new IllegalArgumentException("The tag for fragment_room_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSENDCODE: {
        if ("layout/fragment_send_code_0".equals(tag)) {
          // fragment_send_code is bound by SendCodeBinding.
          return new SendCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERDIALOG: {
        if ("layout/fragment_user_dialog_0".equals(tag)) {
          // fragment_user_dialog is bound by UserCardBinding.
          return new UserCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOICEMAIN: {
        if ("layout/fragment_voice_main_0".equals(tag)) {
          // fragment_voice_main is bound by RoomBinding.
          return new RoomBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOICESORT: {
        if ("layout/fragment_voice_sort_0".equals(tag)) {
          // fragment_voice_sort is bound by RefreshRecyclerBinding.
          return new RefreshRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOICETALK: {
        if ("layout/fragment_voice_talk_0".equals(tag)) {
          return new FragmentVoiceTalkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_talk is invalid. Received: " + tag);
      }
      case  LAYOUT_GIFTLISTITEM: {
        if ("layout/gift_list_item_0".equals(tag)) {
          return new GiftListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for gift_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GIFTPANELDF: {
        if ("layout/gift_panel_df_0".equals(tag)) {
          return new GiftPanelDfBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for gift_panel_df is invalid. Received: " + tag);
      }
      case  LAYOUT_GIFTRECEIVERDF: {
        if ("layout/gift_receiver_df_0".equals(tag)) {
          return new GiftReceiverDfBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for gift_receiver_df is invalid. Received: " + tag);
      }
      case  LAYOUT_GIFTRECEIVERITEM: {
        if ("layout/gift_receiver_item_0".equals(tag)) {
          return new GiftReceiverItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for gift_receiver_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GUESTTIPVIEW: {
        if ("layout/guest_tip_view_0".equals(tag)) {
          return new GuestTipViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for guest_tip_view is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEACTIVITY: {
        if ("layout/home_activity_0".equals(tag)) {
          return new HomeActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEVOICEFRAGMENT: {
        if ("layout/home_voice_fragment_0".equals(tag)) {
          // home_voice_fragment is bound by MainBannerBinding, so its case differs from the layout
          // name in the same way as the cases before it.
          return new MainBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_voice_fragment is invalid. Received: " + tag);
      }
      // Cases 28 to 34 cover the hot_* layouts. In order they build AnchorHeadBinding,
      // BannerBinding, RefreshListBinding, RoomHomeBinding, HomeMenuBinding, RecyclerBinding and
      // FollowBinding.
      case  LAYOUT_HOT1V1LISTITEM: {
        if ("layout/hot_1v1_list_item_0".equals(tag)) {
          return new AnchorHeadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hot_1v1_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTBANNERITEM: {
        if ("layout/hot_banner_item_0".equals(tag)) {
          return new BannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hot_banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTFRAGMENT: {
        if ("layout/hot_fragment_0".equals(tag)) {
          return new RefreshListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hot_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTLIVEITEM: {
        if ("layout/hot_live_item_0".equals(tag)) {
          return new RoomHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hot_live_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTMENUITEM: {
        if ("layout/hot_menu_item_0".equals(tag)) {
          return new HomeMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hot_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTMENULISTITEM: {
        if ("layout/hot_menu_list_item_0".equals(tag)) {
          return new RecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hot_menu_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTTEXTITEM: {
        if ("layout/hot_text_item_0".equals(tag)) {
          // hot_text_item, number 34, builds FollowBinding. This is the last of the hot_* cases.
          return new FollowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hot_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INTERCEPTGIFTTIPFRAGMENT: {
        if ("layout/intercept_gift_tip_fragment_0".equals(tag)) {
          return new InterceptGiftTipFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for intercept_gift_tip_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDPHOTO: {
        if ("layout/item_add_photo_0".equals(tag)) {
          return new ItemAddPhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_add_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLLOWHEAD: {
        if ("layout/item_follow_head_0".equals(tag)) {
          return new ItemFollowHeadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_follow_head is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLLOWVOICE: {
        if ("layout/item_follow_voice_0".equals(tag)) {
          return new ItemFollowVoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_follow_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOOTERVIEW: {
        if ("layout/item_footer_view_0".equals(tag)) {
          return new ItemFooterViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_footer_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGAMEAD: {
        if ("layout/item_game_ad_0".equals(tag)) {
          return new ItemGameAdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_game_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEBIG: {
        if ("layout/item_home_big_0".equals(tag)) {
          return new ItemHomeBigBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_big is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEVOICE: {
        if ("layout/item_home_voice_0".equals(tag)) {
          return new ItemHomeVoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMSYSTEMNOTICE: {
        if ("layout/item_im_system_notice_0".equals(tag)) {
          return new ItemImSystemNoticeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_im_system_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLUCKRECORD: {
        if ("layout/item_luck_record_0".equals(tag)) {
          return new ItemLuckRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_luck_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEFANS: {
        if ("layout/item_me_fans_0".equals(tag)) {
          return new ItemMeFansBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_me_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEFOLLOW: {
        if ("layout/item_me_follow_0".equals(tag)) {
          return new ItemMeFollowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_me_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRANKLEVEL: {
        if ("layout/item_rank_level_0".equals(tag)) {
          return new ItemRankLevelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rank_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUPERBOX: {
        if ("layout/item_super_box_0".equals(tag)) {
          return new ItemSuperBoxBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_super_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTIMAGE: {
        if ("layout/item_text_image_0".equals(tag)) {
          return new ItemTextImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_text_image is invalid. Received: " + tag);
      }
      // Local number 50, the last case here. getDataBinder never sends a value above 50 to this
      // method.
      case  LAYOUT_ITEMUSEREMPTYLAYOUT: {
        if ("layout/item_user_empty_layout_0".equals(tag)) {
          return new ItemUserEmptyLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_user_empty_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case. getDataBinder never passes such a number here,
    // because it routes only 1 to 50 to this method and each of those has a case.
    return null;
  }

  /**
   * Handles local numbers 51 to 83 with the same pattern as createBindingFirstGroup: the tag must
   * equal the one literal for its layout, otherwise an IllegalArgumentException names the layout
   * and the tag received.
   */
  private final ViewDataBinding createBindingSecondGroup(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMVOICEQUEUE: {
        if ("layout/item_voice_queue_0".equals(tag)) {
          return new ItemVoiceQueueBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_queue is invalid. Received: " + tag);
      }
      case  LAYOUT_KIDLAYOUT: {
        if ("layout/kid_layout_0".equals(tag)) {
          return new KidLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for kid_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTACCOUNTLOGOUT: {
        if ("layout/layout_account_logout_0".equals(tag)) {
          return new LayoutAccountLogoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_account_logout is invalid. Received: " + tag);
      }
      // Cases 54 to 62 construct bindings whose class names differ from their layouts. For
      // example, luck_record_df builds RoomTaskListBinding and pay_detail_activity builds
      // NoDataListBinding. When editing them, match by tag string, not by class name.
      case  LAYOUT_LUCKRECORDDF: {
        if ("layout/luck_record_df_0".equals(tag)) {
          return new RoomTaskListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luck_record_df is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUSORTACTIVITY: {
        if ("layout/menu_sort_activity_0".equals(tag)) {
          // menu_sort_activity is bound by FrameBinding.
          return new FrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for menu_sort_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREFUNCTIONDF: {
        if ("layout/more_function_df_0".equals(tag)) {
          // more_function_df is bound by GameCardBinding.
          return new GameCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for more_function_df is invalid. Received: " + tag);
      }
      case  LAYOUT_MYCARDACTIVITY: {
        if ("layout/my_card_activity_0".equals(tag)) {
          // my_card_activity is bound by FansListBinding.
          return new FansListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for my_card_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWFOLLOWFRAGMENT: {
        if ("layout/newfollow_fragment_0".equals(tag)) {
          // newfollow_fragment is bound by NewFollowBinding.
          return new NewFollowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for newfollow_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NOFOLLOWITEM: {
        if ("layout/no_follow_item_0".equals(tag)) {
          // no_follow_item is bound by PhotoLeftBinding.
          return new PhotoLeftBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for no_follow_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYDETAILACTIVITY: {
        if ("layout/pay_detail_activity_0".equals(tag)) {
          return new NoDataListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYDETAILITEM: {
        if ("layout/pay_detail_item_0".equals(tag)) {
          // pay_detail_item is bound by PayDetailBinding.
          return new PayDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYRTMPVIDEO: {
        if ("layout/play_rtmp_video_0".equals(tag)) {
          // play_rtmp_video is bound by VideoRoomBinding, the last of the differently named cases
          // in this group.
          return new VideoRoomBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for play_rtmp_video is invalid. Received: " + tag);
      }
      case  LAYOUT_RECHARGEDF: {
        if ("layout/recharge_df_0".equals(tag)) {
          return new RechargeDfBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recharge_df is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMTASKITEMLAYOUT: {
        if ("layout/room_task_item_layout_0".equals(tag)) {
          return new RoomTaskItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for room_task_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RVGUESTLAYOUT: {
        if ("layout/rv_guest_layout_0".equals(tag)) {
          return new RvGuestLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for rv_guest_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RVMANAGERLAYOUT: {
        if ("layout/rv_manager_layout_0".equals(tag)) {
          return new RvManagerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for rv_manager_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SVGAANIMFRAGMENT: {
        if ("layout/svga_anim_fragment_0".equals(tag)) {
          return new SvgaAnimFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for svga_anim_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SVGAANIMFRAGMENTVOICE: {
        if ("layout/svga_anim_fragment_voice_0".equals(tag)) {
          return new SvgaAnimFragmentVoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for svga_anim_fragment_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_USERAGREEMENTDF: {
        if ("layout/user_agreement_df_0".equals(tag)) {
          return new UserAgreementDfBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_agreement_df is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUESTBIND: {
        if ("layout/view_guest_bind_0".equals(tag)) {
          // This case constructs ViewGuestBindBindingImpl directly. So do the cases for
          // voice_talk_queue, web_weixin_df and winning_df below; every other case constructs the
          // class without the Impl suffix.
          return new ViewGuestBindBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_guest_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWQUICKRECHARGE: {
        if ("layout/view_quick_recharge_0".equals(tag)) {
          return new ViewQuickRechargeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_quick_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVOICEINPUT: {
        if ("layout/view_voice_input_0".equals(tag)) {
          return new ViewVoiceInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_voice_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICEEMPTY: {
        if ("layout/voice_empty_0".equals(tag)) {
          return new VoiceEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICEINVITEDIALOG: {
        if ("layout/voice_invite_dialog_0".equals(tag)) {
          return new VoiceInviteDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_invite_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICEMANAGER: {
        if ("layout/voice_manager_0".equals(tag)) {
          return new VoiceManagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICEMOREFUNCTION: {
        if ("layout/voice_more_function_0".equals(tag)) {
          return new VoiceMoreFunctionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_more_function is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICEPASSWORDVERFY: {
        if ("layout/voice_password_verfy_0".equals(tag)) {
          return new VoicePasswordVerfyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_password_verfy is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICEPWVIEW: {
        if ("layout/voice_pw_view_0".equals(tag)) {
          return new VoicePwViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_pw_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICETALK: {
        if ("layout/voice_talk_0".equals(tag)) {
          return new VoiceTalkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_talk is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICETALKQUEUE: {
        if ("layout/voice_talk_queue_0".equals(tag)) {
          // voice_talk_queue constructs VoiceTalkQueueBindingImpl directly, like view_guest_bind
          // above.
          return new VoiceTalkQueueBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_talk_queue is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICETOPIC: {
        if ("layout/voice_topic_0".equals(tag)) {
          return new VoiceTopicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for voice_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBWEIXINDF: {
        if ("layout/web_weixin_df_0".equals(tag)) {
          // web_weixin_df constructs WebWeixinDfBindingImpl directly.
          return new WebWeixinDfBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for web_weixin_df is invalid. Received: " + tag);
      }
      // Local number 83, the highest registered. The tag must be exactly layout/winning_df_0, and
      // the case builds WinningDfBindingImpl.
      case  LAYOUT_WINNINGDF: {
        if ("layout/winning_df_0".equals(tag)) {
          return new WinningDfBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for winning_df is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case. getDataBinder sends only 51 to 83 here, and each of
    // those has a case.
    return null;
  }

  /**
   * Multi-root overload. It returns null for a null or empty array and for unregistered layouts.
   * For a registered layout it only checks that the first root view has a tag, then still returns
   * null, so no layout here yields a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The null and empty checks must come before views[0] is read; otherwise an empty array would
    // throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same > 0 lookup as the single-view method, so an unregistered id skips the tag
    // check and ends at the final return null.
    if(layoutIds.get(layoutId) > 0) {
      // Only the first view's tag is inspected; later elements of the array are never read.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached whether or not the layout is registered, once the tag check has passed or been
    // skipped.
    return null;
  }

  /**
   * Returns a fresh list on each call, holding one newly created DataBinderMapperImpl from
   * androidx.databinding.library.baseAdapters. The list is created with capacity 1 to match that
   * single entry, so callers get that mapper alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
