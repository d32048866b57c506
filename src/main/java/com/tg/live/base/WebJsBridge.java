/*
 * Exposes methods that JavaScript in a WebView can call and turns each call into an app action.
 * Most public methods post their work to the activity's UI thread. From there they either forward
 * to the WebActionListener callback, which the host can override, or act directly: starting
 * activities, showing dialogs, posting an EventBus event, copying text or starting payment. The
 * activity is held through a weak reference that each call resolves when it runs. GoBindCard and
 * GoBindPhone start their screens without posting to the UI thread.
 */
package com.tg.live.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tg.live.AppHolder;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.manager.GameLauncher;
import com.tg.live.ui.activity.AuthActivity;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.PayUtil;
import com.tg.live.util.RoomNavigator;

import java.lang.ref.WeakReference;

/**
 * @Description: 与webview交互的工具
 * 注意：需要调用callback的方法(JavascriptInterface方法中)必须运行在UI线程上
 */
public class WebJsBridge {

    /**
     * Weak, so the bridge does not keep the activity alive; each call reads the current referent
     * when it runs.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Never null after construction: it is the given listener, the activity itself or an instance
     * that uses only the empty defaults.
     */
    private WebActionListener callback;

    public WebJsBridge(FragmentActivity activity) {
        this(activity, null);
    }

    public WebJsBridge(FragmentActivity activity, WebActionListener listener) {
        activityRef = new WeakReference<>(activity);
        // Choice order: an explicit listener first, then the activity if it implements
        // WebActionListener, then a no-op listener so forwarding calls need no null checks.
        if (listener != null) {
            callback = listener;
        } else if (activity instanceof WebActionListener) {
            callback = (WebActionListener) activity;
        } else {
            callback = new WebActionListener() {
            };
        }
    }

    private void saveImage(String url) {
        callback.onSaveImage(url);
    }

    /**
     * 保存图片到本地
     */
    @JavascriptInterface
    public void SaveImgtoAlbum(String cate) {
        // WebView calls JavascriptInterface methods on a background thread, so the work is posted
        // to the activity's UI thread before the callback runs; the methods below follow the same
        // pattern.
        activityRef.get().runOnUiThread(() -> saveImage(cate));
    }

    @JavascriptInterface
    public void CopyText(String text) {
        activityRef.get().runOnUiThread(() -> copyText(text));
    }

    private void copyText(String text) {
        try {
            // Any exception while getting the clipboard or setting the text is caught and shown as
            // the failure toast, so it never reaches the page.
            ClipboardManager cmb = (ClipboardManager) activityRef.get().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
            // The success toast text is fixed and does not depend on what was copied.
            Toast.makeText(activityRef.get(), "公众号名称已复制", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activityRef.get(), "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeWxPublicPage() {
        callback.onClose();
    }

    /**
     * 公众号页面关闭
     */
    @JavascriptInterface
    public void CloseWxpublicPage() {
        activityRef.get().runOnUiThread(() -> closeWxPublicPage());
    }

    private static void stopAudio() {
        // Posts an AudioSwitch event with argument 0 on the default EventBus; any registered
        // subscriber reacts, and nothing is stopped here directly.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioSwitch(0));
    }

    /**
     * 关闭音频
     */
    @JavascriptInterface
    public void closeAudio() {
        activityRef.get().runOnUiThread(() -> stopAudio());
    }

    private void showGameInfo(int actId) {
        // Game launch is handed to GameLauncher with the current activity and the id from the
        // page.
        GameLauncher.launchGame(activityRef.get(), actId);
    }

    /**
     * H5请求查看游戏信息
     *
     * @param actId 游戏ID
     */
    @JavascriptInterface
    public void getGameInfo(int actId) {
        activityRef.get().runOnUiThread(() -> showGameInfo(actId));
    }

    private void gotoRoomById(int roomId) {
        // gotoRoom and enterRoom(int) take the same path to RoomNavigator with only a room id.
        RoomNavigator.enterRoom(activityRef.get(), roomId);
    }

    /**
     * H5请求进入房间
     *
     * @param roomId 房间ID
     */
    @JavascriptInterface
    public void gotoRoom(int roomId) {
        activityRef.get().runOnUiThread(() -> gotoRoomById(roomId));
    }

    private void enterRoomById(int roomId) {
        RoomNavigator.enterRoom(activityRef.get(), roomId);
    }

    /**
     * 进入房间
     *
     * @param roomId 房间号
     */
    @JavascriptInterface
    public void enterRoom(int roomId) {
        activityRef.get().runOnUiThread(() -> enterRoomById(roomId));
    }

    private void openUserCard(int idx) {
        // The page's userId is passed on as idx to onShowUserCard.
        callback.onShowUserCard(idx);
    }

    /**
     * 显示用户资料卡
     *
     * @param userId 用户ID
     */
    @JavascriptInterface
    public void showUserCard(int userId) {
        activityRef.get().runOnUiThread(() -> openUserCard(userId));
    }

    private void closeGamePage() {
        callback.onClose();
    }

    /**
     * H5请求关闭游戏页面
     */
    @JavascriptInterface
    public void closeGame() {
        activityRef.get().runOnUiThread(() -> closeGamePage());
    }

    private void openGiftMenu() {
        callback.onShowGiftMenu();
    }

    /**
     * 显示礼物菜单
     */
    @JavascriptInterface
    public void showGiftMenu() {
        activityRef.get().runOnUiThread(() -> openGiftMenu());
    }

    /**
     * H5请求更新APK
     *
     * @param newUrl     下载地址
     * @param versionLog 版本描述
     */
    @JavascriptInterface
    public void downloadApk(String newUrl, String versionLog) {
        // versionLog is not used; only the URL is opened.
        activityRef.get().runOnUiThread(() -> openDownloadUrl(newUrl));
    }

    private void openDownloadUrl(String newUrl) {
        // The URL goes to whichever app handles ACTION_VIEW, with NEW_TASK added; when no app
        // resolves the intent nothing happens, which avoids ActivityNotFoundException.
        Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
        intentUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intentUrl.resolveActivity(activityRef.get().getPackageManager()) != null) {
            activityRef.get().startActivity(intentUrl);
        }
    }

    private void enterRoomWithParams(int typ, int roomId, int count, int idx, String fromUrl) {
        // The five arguments reach the host unchanged, unlike the overload with a string idx,
        // which parses it first.
        callback.onEnterRoom(typ, roomId, count, idx, fromUrl);
    }

    /**
     * H5请求进入房间
     *
     * @param typ     类型
     * @param roomId  房间号
     * @param idx     用户标识
     * @param fromUrl 链接地址
     */
    @JavascriptInterface
    public void enterRoom(int typ, int roomId, int count, int idx, String fromUrl) {
        activityRef.get().runOnUiThread(() -> enterRoomWithParams(typ, roomId, count, idx, fromUrl));
    }

    private void goBackToAppWithData() {
        callback.onGoBack();
    }

    /**
     * 返回App
     */
    @JavascriptInterface
    public void goBackApp(String text) {
        // text is ignored, so both goBackApp overloads end in callback.onGoBack.
        activityRef.get().runOnUiThread(() -> goBackToAppWithData());
    }


    private void goBackToApp() {
        callback.onGoBack();
    }

    /**
     * 回到App
     */
    @JavascriptInterface
    public void goBackApp() {
        activityRef.get().runOnUiThread(() -> goBackToApp());
    }

    @JavascriptInterface
    public void goRecharge() {
        activityRef.get().runOnUiThread(() -> goRecharge2());
    }

    private void goRecharge2() {
        // Guest accounts get the guest bind dialog instead of the recharge screen.
        if (AppHolder.getInstance().isGuestLogin()) {
            GuestBindDF.newInstance(false).show(activityRef.get().getSupportFragmentManager());
        } else {
            Intent intent = new Intent(activityRef.get(), RechargeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_room", false);
            intent.putExtras(bundle);
            activityRef.get().startActivity(intent);
        }
    }

    private void closeOrder2() {
        // Finishes the host activity directly instead of going through the callback, so it closes
        // even when a custom listener was given.
        activityRef.get().finish();
    }

    /**
     * 关闭订单不填参数
     */
    @JavascriptInterface
    public void closeOrder() {
        activityRef.get().runOnUiThread(() -> closeOrder2());
    }

    /**
     * 确认支付
     *
     * @param type  支付类型
     * @param order 订单号
     */
    @JavascriptInterface
    public void onPay(int type, String order) {
        activityRef.get().runOnUiThread(() -> payOrder(type, order));
    }

    private void payOrder(int type, String order) {
        // The payment type and order number from the page go straight to PayUtil together with the
        // activity.
        PayUtil.pay(activityRef.get(), type, order);
    }

    private void enterRoomWithIds(int typ, int roomid, int count, String idx, String fromUrl) {
        int userIdx;
        try {
            // A non-numeric idx such as abc makes the call return without entering a room; 1234 is
            // passed on as the int 1234.
            userIdx = Integer.parseInt(idx);
        } catch (NumberFormatException e) {
            return;
        }
        callback.onEnterRoom(typ, roomid, count, userIdx, fromUrl);
    }

    /**
     * 跳转房间
     *
     * @param typ     类型
     * @param roomid  房间号
     * @param idx     用户idx
     * @param fromUrl 链接
     */
    @JavascriptInterface
    public void enterRoom(int typ, int roomid, int count, String idx, String fromUrl) {
        activityRef.get().runOnUiThread(() -> enterRoomWithIds(typ, roomid, count, idx, fromUrl));
    }

    private void setAspectRatio(float ratio) {
        callback.onAspectRatio(ratio);
    }


    /**
     * 设置浮层宽高
     *
     * @param ratio 宽高比
     */
    @JavascriptInterface
    public void aspectRatio(float ratio) {
        activityRef.get().runOnUiThread(() -> setAspectRatio(ratio));
    }

    private void applyDiscount(String discount, double type) {
        // tranplane is passed on unchanged as the second argument.
        callback.onDiscountInfo(discount, type);
    }

    /**
     * 充值优惠信息
     *
     * @param discount  金额数目
     * @param tranplane 充值类型
     */

    @JavascriptInterface
    public void discountInfo(String discount, double tranplane) {
        activityRef.get().runOnUiThread(() -> applyDiscount(discount, tranplane));
    }

    private void confirmRechargeOrder(String str) {
        // The page's string is passed to onDownload unchanged.
        callback.onDownload(str);
    }

    /**
     * 确认充值
     */
    @JavascriptInterface
    public void confirmRecharge(String s) {
        activityRef.get().runOnUiThread(() -> confirmRechargeOrder(s));
    }

    /**
     * 进入语音房间
     *
     * @param r_ownerid 房间号
     * @param r_typ     服务器ID
     * @param r_photo   房间封面
     */
    @JavascriptInterface
    public void enterVoiceRoom(int r_ownerid, int r_typ, String r_photo) {
        activityRef.get().runOnUiThread(() -> enterVoiceRoomById(r_ownerid, r_typ, r_photo));
    }

    private void enterVoiceRoomById(int r_ownerid, int r_typ, String r_photo) {

        // Clears the shared static voiceAnchorList before entering, then builds a VoiceOnline
        // holding only the room id, server id and cover photo.
        AppHolder.voiceAnchorList = null;
        VoiceOnline room = new VoiceOnline();
        room.setRoomid(r_ownerid);
        room.setServerid(r_typ);
        room.setRoomphoto2(r_photo);

        // Uses the VoiceOnline overload of RoomNavigator, not the room-id one used by
        // enterRoom(int).
        RoomNavigator.enterRoom(activityRef.get(), room);
    }

    /**
     * 跳转首页
     */
    @JavascriptInterface
    public void goHome(String type) {
        // type is ignored; HomeActivity starts with no extras or flags.
        activityRef.get().runOnUiThread(() -> openHome());
    }

    private void openHome() {
        Intent intent = new Intent(activityRef.get(), HomeActivity.class);

        activityRef.get().startActivity(intent);
    }

    /**
     * 跳转主播资料卡
     */
    @JavascriptInterface
    public void showAnchorInfo(int idx) {
        activityRef.get().runOnUiThread(() -> showAnchorDialog(idx));
    }

    private void showAnchorDialog(int idx) {
        UserDialogFragment df = new UserDialogFragment();
        Bundle Udata = new Bundle();
        // The user dialog gets the user idx and a false room flag, is added under the fixed tag
        // dialog_user_fragment and is committed allowing state loss, so it still shows after the
        // activity has saved its state.
        Udata.putInt("dialog_idx", idx);
        Udata.putBoolean("dialog_is_room", false);
        df.setArguments(Udata);
        FragmentTransaction ft = activityRef.get().getSupportFragmentManager().beginTransaction();
        ft.add(df, "dialog_user_fragment");
        ft.commitAllowingStateLoss();
    }

    private void enterRoomRankById(int typ, int roomid, int count, int idx, String fromUrl) {
        // Takes the same arguments as enterRoom but forwards them to onEnterRoomWithRank, so the
        // host can handle these entries on their own path.
        callback.onEnterRoomWithRank(typ, roomid, count, idx, fromUrl);
    }

    @JavascriptInterface
    public void enterRoomRank(int typ, int roomid, int count, int idx, String fromUrl) {
        activityRef.get().runOnUiThread(() -> enterRoomRankById(typ, roomid, count, idx, fromUrl));
    }

    /**
     * 跳转实名认证
     */
    @JavascriptInterface
    public void GoBindCard() {
        // Not posted with runOnUiThread, unlike most methods here; AuthActivity is started from
        // the calling thread.
        Intent intent = new Intent(activityRef.get(), AuthActivity.class);
        activityRef.get().startActivity(intent);
    }

    /**
     * 跳转-身份绑定手机
     */
    @JavascriptInterface
    public void GoBindPhone() {
        // Also runs on the calling thread; the phone screen receives the extra phone_action set to
        // bind.
        Intent intent = new Intent(activityRef.get(), PhoneActivity.class);
        intent.putExtra("phone_action", "bind");
        activityRef.get().startActivity(intent);
    }
}
