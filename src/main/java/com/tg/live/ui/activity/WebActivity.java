/*
 * Shows an in-app web page whose address, title and share data are chosen by the "web_type" extra.
 * configureByType fills the type, url, title and share fields, and onCreate then sets up the
 * WebView, exposes a WebJsBridge to page scripts and loads or posts that url. Link handling, the
 * back key, the up button and the share menu all read the same type field, so it must be set
 * before any of them run. Page scripts and EventBus events (guest binding, payment) come back
 * through the WebActionListener methods and the onEvent handlers, which open rooms, user cards or
 * login flows, or close the page.
 */
package com.tg.live.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.WebActionListener;
import com.tg.live.base.WebJsBridge;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.crypto.SignHelper;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventPay;
import com.tg.live.entity.event.EventQuickRecharge;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.third.oauth.LoginInfo;
import com.tg.live.util.ApkDownloader;
import com.tg.live.util.AppLogger;
import com.tg.live.util.DeviceInfo;
import com.tg.live.util.NetworkUtils;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.UrlUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the WebView's DownloadListener, so download links end in onDownloadStart.
 */
public class WebActivity extends BaseActivity implements DownloadListener, WebActionListener {
    private WebView webView;
    /**
     * The web_type extra as read by configureByType; it is null until then, and
     * onCreateOptionsMenu replaces a null with "0".
     */
    private String type;
    /**
     * Starts as the value from configureByType, is replaced by any non-empty title the page
     * reports, and is overwritten again in onCreateOptionsMenu from the web_title extra.
     */
    private String title;
    /**
     * Set only by configureByType; onCreate loads it and the share dialog sends it.
     */
    private String url;
    /**
     * Set only for web_default, web_banner and web_im_message; null for other types when sharing.
     */
    private String shareHead;
    private String shareContent;
    /**
     * Pending callback from openFileChooser, answered and cleared in onActivityResult under
     * request code 1.
     */
    private ValueCallback filePathCallback;
    /**
     * Created on first use by guest events 3 and 6 and kept, so onActivityResult can pass
     * third-party login results to it.
     */
    private LoginHelper loginHelper;


    /**
     * The empty type falls into configureByType's default branch, so the page uses web_url with an
     * empty title.
     */
    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_type", "");
        context.startActivity(intent);
    }


    @Override
    public String getPageTitle() {
        // configureByType also sets type, url, title and the share fields as a side effect; a
        // second call reads the same extras again.
        return configureByType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Must pair with the unregister in onDestroy; the EventGuest and EventPay handlers run on
        // the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.ac_web);
        // Only warns; the page still tries to load when offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(R.string.network_error);
        }
        webView = findViewById(R.id.webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is enabled only on debuggable builds running API 19
            // or later.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // The bridge is built with this activity and exposed to page scripts as the global object
        // "android".
        WebJsBridge bridge = new WebJsBridge(this);
        webView.addJavascriptInterface(bridge, "android");
        WebSettings webSetting = webView.getSettings();
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUserAgentString(buildUserAgent(webSetting));
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSafeBrowsingEnabled(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        // Non-empty bytes in web_post_params are sent as a POST body to url; otherwise url is
        // loaded with GET. url comes from configureByType, so getPageTitle must have run before
        // this point or url is null.
        byte[] repData = getIntent().getByteArrayExtra("web_post_params");
        if (repData != null && repData.length != 0) {
            webView.postUrl(url, repData);
        } else {
            webView.loadUrl(url);
        }
        webView.setDownloadListener(this);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title from the page keeps the earlier one, so the title from
                // configureByType stays until the page reports its own.
                if (!TextUtils.isEmpty(title)) {
                    WebActivity.this.title = title;
                }
                setTitle(WebActivity.this.title);
            }

            @Override
            public void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {
                // Stored so onActivityResult can deliver the picked image; request code 1 ties the
                // two together.
                filePathCallback = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }


        };
        webView.setWebChromeClient(webChromeClient);
        // Pages opened with web_orientation, such as those started through isopennew below, load
        // every link in this same view and skip the type-based rules of the other branch.
        if (getIntent().hasExtra("web_orientation")) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // Fullscreen is applied only when an action bar exists; an orientation value of 1 also
            // locks landscape, and 0 leaves orientation alone.
            if (getIntent().hasExtra("web_orientation") && getSupportActionBar() != null) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
            }
            if (getIntent().getIntExtra("web_orientation", 0) == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            webView.setWebViewClient(new WebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // On web_active pages a guest user gets the bind dialog instead of any
                    // navigation; type must be non-null here.
                    if (type.equals("web_active") && AppHolder.getInstance().isGuestLogin()) {
                        GuestBindDF.newInstance(false).show(getSupportFragmentManager());
                        return true;
                    }
                    if (url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        // isopennew=1 opens the link in a new page; screenmode=2 asks for landscape
                        boolean isopennew = TextUtils.equals("1", uri.getQueryParameter("isopennew"));
                        if (isopennew) {
                            // Any screenmode other than 2 gives orientation 0; e.g.
                            // "...?isopennew=1&screenmode=2" starts a web_ad page with orientation
                            // 1, which takes the simple client branch above.
                            boolean isb = TextUtils.equals("2", uri.getQueryParameter("screenmode"));
                            Intent intent = new Intent(WebActivity.this, WebActivity.class);
                            intent.putExtra("web_type", "web_ad");
                            intent.putExtra("web_url", url);
                            intent.putExtra("web_orientation", isb ? 1 : 0);
                            startActivity(intent);
                            return true;

                        }
                        // Returning the base result lets the WebView handle an http link in place.
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    // Other schemes go to whatever app resolves them; when none resolves, the link
                    // is still consumed because true is returned.
                    Uri uri2 = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                               SslError error) {
                    // Any certificate error cancels the load, with no option to proceed.
                    handler.cancel();
                }
            });
        }
    }

    private String buildUserAgent(WebSettings webSetting) {
        // Keeps the WebView's default agent string and appends three fixed tokens after it.
        StringBuilder builder = new StringBuilder(webSetting.getUserAgentString());
        builder.append(" app/9158android").append(" mobile/Android")
                .append(" packageid/com.night.live");
        return builder.toString();
    }


    /**
     * Requires the web_type extra, since a switch on a null String throws NullPointerException.
     * Unknown types fall into default, which takes web_url and an empty title.
     */
    private String configureByType() {
        Intent intent = getIntent();
        type = intent.getStringExtra("web_type");
        switch (type) {
            case "web_quick_recharge":
            case "web_ad":
            case "web_notice":
                url = intent.getStringExtra("web_url");
                title = intent.getStringExtra("web_title");
                break;
            case "web_pc":
                url = UrlUtil.buildLiveUrl("/V7.1/help/help.html") + "?type=android";
                title = getString(R.string.scan_pc);
                break;
            case "web_friendly":
                // Extras missing from the intent are concatenated as the text "null".
                url = UrlUtil.buildLiveUrl("/live/get_contribution_list.aspx") + "?useridx=" + intent.getStringExtra("web_idx") + "&roomidx=" + intent.getStringExtra("web_room_id") + "&currentUseridx=" + intent.getStringExtra("web_user_idx") + "&from=android";
                title = getString(R.string.contribution_web);
                break;
            case "web_me_friendly":
                url = UrlUtil.buildMobileUrl("/Rank/charmRank") + "?useridx=" + AppHolder.getInstance().getUserIdx() + "&currentUseridx=" + AppHolder.getInstance().getUserIdx();
                title = getString(R.string.contribution_web);
                break;
            case "web_income":
                // AppHolder's userInfo must be non-null here, or getIdx throws.
                UserInfo user = AppHolder.getInstance().userInfo;
                url = UrlUtil.buildMobileUrl("/MyPurse/MyBaby") + "?user=" + user.getIdx();
                title = getString(R.string.income);
                break;
            case "web_game":
                // User idx and password are joined with "|" separators, then encrypted,
                // Base64-encoded without line breaks and URL-encoded into the token parameter.
                String game_token = AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=androidhotad";
                String token = "?loadmodenew=1&token=" + Uri.encode(Base64.encodeToString(CipherUtils.encrypt(("").getBytes(), game_token.getBytes()), Base64.NO_WRAP)) + "&netIP=" + ConfigManager.getInstance().getIp() + "&deviceID=" + DeviceInfo.getDeviceId(this);
                url = UrlUtil.buildLiveUrl("/game/index.aspx") + token;
                title = getString(R.string.game_center);
                break;

            case "web_default":
                url = intent.getStringExtra("web_url");
                title = intent.getStringExtra("web_title");
                shareHead = intent.getStringExtra("web_head");
                shareContent = intent.getStringExtra("web_share");
                break;
            case "web_banner":
            case "web_im_message":
                title = intent.getStringExtra("web_title");
                url = intent.getStringExtra("web_url");
                shareHead = intent.getStringExtra("web_head");
                shareContent = intent.getStringExtra("web_share");
                break;
            case "web_customer":
                url = UrlUtil.buildPayUrl("/V/9158H5Pay/kefu/index.html") + "?appName=" + getString(R.string.app_name);
                title = intent.getStringExtra("web_title");
                break;
            case "web_help":
                url = UrlUtil.buildMobileUrl("/Agreement/Help");
                title = getString(R.string.web_help);
                break;
            case "web_buy_skill":
                // The idx extra is sent as useridx and the skill_id extra as skillId, and the
                // whole query after Code is encrypted by CipherUtils.
                int skillId = getIntent().getIntExtra("idx", 0);
                String pay = AppHolder.getInstance().getUserIdx() + "&useridx=" + skillId + "&skillId=" + getIntent().getIntExtra("skill_id", 0);
                url = UrlUtil.buildMobileUrl("/Order/Place_Order") + "?Code=" + CipherUtils.encrypt(pay);
                title = getString(R.string.busy_skill);
                AppLogger.log("", url);
                break;
            case "web_evaluate":
                // As in web_buy_skill, the skill_id extra fills skillid and the idx extra fills
                // touseridx.
                int idx = getIntent().getIntExtra("skill_id", 0);
                int skill_id = getIntent().getIntExtra("idx", 0);
                String order_id = getIntent().getStringExtra("order_id");
                int order_idx = getIntent().getIntExtra("order_idx", 0);
                int order_state = getIntent().getIntExtra("order_state", 0);
                url = UrlUtil.buildMobileUrl("/Evaluation/Index") + "?fromuseridx=" + AppHolder.getInstance().getUserIdx() + "&skillid=" + idx + "&touseridx=" + skill_id + "&orderid=" + order_id + "&orderstate=" + order_state + "&orderidx=" + order_idx;
                title = getString(R.string.order_evaluate_c);
                break;
            case "web_active":
                String useridx = getIntent().getStringExtra("web_idx");
                String userid = getIntent().getStringExtra("user");
                String roomidx = getIntent().getStringExtra("web_room_id");
                String songeridx = getIntent().getStringExtra("web_anchor");
                title = getString(R.string.recharge_sale);
                // Only the useridx string is signed and lower-cased; userid, roomidx and songeridx
                // are not covered by sign.
                String sign = SignHelper.sign(useridx + "").toLowerCase();
                url = UrlUtil.buildPayUrl("/V/9158H5PayRoom/payActive.aspx") + "?useridx=" + useridx + "&userid=" + userid + "&mode=0&roomidx=" + roomidx + "&songeridx=" + songeridx + "&sign=" + sign;
                break;
            case "web_home_rank":
                // rand is 0 to 9999, e.g. rand=4821, so repeated openings usually request
                // different URLs.
                url = UrlUtil.buildH5Url("v3.7.1/rank/rank.html") + "?userIdx=" + AppHolder.getInstance().getUserIdx() + "&rand=" + new Random().nextInt(10000);
                title = getString(R.string.home_rank);
                break;
            case "web_ad_big":
                // This type reads web_ad_url, not web_url.
                url = getIntent().getStringExtra("web_ad_url");
                title = getIntent().getStringExtra("web_title");
                break;
            case "voice_hot_coin":
                url = getIntent().getStringExtra("web_url");
                title = getString(R.string.activity_rank_title);
                break;
            case "voice_earnings":
            case "video_earnings":
                url = getIntent().getStringExtra("web_url");
                title = getString(R.string.me_earnings);
                break;
            default:
                url = intent.getStringExtra("web_url");
                title = "";
                break;
        }
        return title;
    }

    @Override
    public void onBackPressed() {
        // For web_ad, the page's onCloseJsAndroid script is run before leaving.
        if ("web_ad".equals(type) && webView != null) {
            webView.loadUrl("javascript:onCloseJsAndroid()");
        }
        // web_active and web_quick_recharge run the base back handling at once, and the history
        // check below still follows for them.
        if ("web_active".equals(type) || "web_quick_recharge".equals(type)) {
            super.onBackPressed();
        }
        // Other types step back through web history and close only when no history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        // Tells listeners the quick recharge page was left via back.
        if ("web_quick_recharge".equals(type)) {
            EventBus.getDefault().post(new EventQuickRecharge());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Replaces the page title with the web_title extra, or "0" when that is empty; the share
        // item later sends this value.
        title = getIntent().getStringExtra("web_title");
        title = TextUtils.isEmpty(title) ? "0" : title;
        type = type == null ? "0" : type;
        // The share item is left out for the customer, income, skill, evaluation and earnings
        // types, and for pages whose title equals the user_doc, anchor_doc or privacy_protocol
        // strings.
        if (!type.equals("web_customer") && !type.equals("web_income")
                && !type.equals("web_buy_skill") && !type.equals("web_evaluate")
                && !type.equals("voice_earnings")
                && !type.equals("video_earnings")
                && !title.equals(getString(R.string.user_doc))
                && !title.equals(getString(R.string.anchor_doc))
                && !title.equals(getString(R.string.privacy_protocol))) {
            getMenuInflater().inflate(R.menu.share, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up closes the page whenever the WebView exists, without stepping back in
                // history; web_quick_recharge posts EventQuickRecharge first.
                if ("web_quick_recharge".equals(type)) {
                    EventBus.getDefault().post(new EventQuickRecharge());
                }
                if ("web_active".equals(type) || "web_quick_recharge".equals(type)) {
                    super.onOptionsItemSelected(item);
                }
                if (webView != null) {
                    finish();
                } else {
                    super.onOptionsItemSelected(item);
                }
                break;
            case R.id.menu_share:
                // An empty title falls back to the app name; url, shareHead and shareContent are
                // passed as they stand.
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.app_name);
                }
                ShareDialog shareDialog = new ShareDialog(this, null, 2, title, url, shareHead, shareContent, 0);
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                shareDialog.show();
                break;

        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Matches openFileChooser; a cancelled pick or missing data delivers null so the page's
        // chooser is released, and clearing the field makes the callback fire once.
        if (requestCode == 1) {
            if (filePathCallback == null) {
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
        // Result code 0x1020 with extras shows the respMessage text and closes the page.
        if (resultCode == 0x1020 && intent != null && intent.getExtras() != null) {
            intent.getExtras().getString("respCode");
            ToastUtil.show(intent.getExtras().getString("respMessage"));
            finish();
        }
        // Results are also passed to the login helper when one exists, and to
        // Tencent.onActivityResultData, whose listener takes no action on any outcome.
        if (loginHelper != null) {
            loginHelper.onThirdLoginResult(requestCode, resultCode, intent);
        }
        IUiListener iUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        };
        Tencent.onActivityResultData(requestCode, resultCode, intent, iUiListener);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts AudioSwitch(1) for other listeners, then unregisters to pair with onCreate.
        EventBus.getDefault().post(new AudioSwitch(1));
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // The WebView is detached from its parent before it is stopped, cleared and destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest guest) {
        // Guest types: 1 shows the bind tip, 2 the bind dialog, 3 starts third-party login and 6
        // logs in again with the stored name and password; other values do nothing.
        int type = guest.getType();
        if (type == 1) {
            GuestBindTipDF.newInstance().show(getSupportFragmentManager());
        } else if (type == 2) {
            GuestBindDF.newInstance(false).show(getSupportFragmentManager());
        } else if (type == 3) {
            if (loginHelper == null) {
                loginHelper = new LoginHelper(this);
            }
            loginHelper.initThirdLogin();
        } else if (type == 6) {
            if (loginHelper == null) {
                loginHelper = new LoginHelper(this);
            }
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            // Copies the current password onto RoomMessageHandler's user info before logging in
            // again.
            RoomMessageHandler.getUserInfo().setPassword(userInfo.getPassword());
            LoginInfo loginInfo = new LoginInfo(0, userInfo.getUserName(), userInfo.getPassword());
            loginHelper.loginWithInfo(loginInfo);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The filename query parameter names the download in the prompt, falling back to "third";
        // e.g. "...?filename=game" asks about "game".
        Uri uri = Uri.parse(url);
        String query = uri.getQueryParameter("filename");
        showDownloadDialog(url, TextUtils.isEmpty(query) ? "third" : query);

    }

    private void showDownloadDialog(final String url, final String title) {
        new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(getString(R.string.ask_download) + title + "?")
                .setPositiveButton(R.string.ok, (dialog, which) -> downloadApk(url, title, dialog, which)).setNegativeButton(R.string.cancel, null).show();
    }

    private void downloadApk(String downloadUrl, String versisonName, DialogInterface dialog, int which) {
        // Whatever title was shown, the file is saved as third.apk.
        new ApkDownloader().download(this, downloadUrl, versisonName, "third.apk");
        ToastUtil.show(R.string.download_tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay pay) {
        // Any payment result, success or not, closes the page.
        if (pay.isSuccess()) {
            ToastUtil.show("");
        } else {
            ToastUtil.show("");
        }
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onGoBack() {
        finish();
    }

    @Override
    public void onEnterRoom(int roomId, int userIdx, int serverId, int videoType, String headImg) {
        // Wraps the room parameters in a RoomHome for RoomNavigator; this page stays open.
        RoomHome home = new RoomHome();
        home.setRoomId(roomId);
        home.setServerId(serverId);
        home.setUserIdx(userIdx);
        home.setVideoType(videoType);
        home.setHeadImg(headImg);
        RoomNavigator.enterRoom(this, home);
    }

    @Override
    public void onShowGiftMenu() {
        // Posts an open_gift_from_web request and then closes this page.
        EventGift event = new EventGift();
        event.setAction("open_gift_from_web");
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onShowUserCard(int useridx) {
        // Shows the user card as a non-room dialog, flagged as voice on voice_hot_coin pages; type
        // must be non-null. commitAllowingStateLoss lets it commit even after state has been
        // saved.
        UserDialogFragment fragment = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", useridx);
        bundle.putBoolean("dialog_is_room", false);
        if (type.equals("voice_hot_coin")) {
            bundle.putBoolean("voice_isvoice", true);
        }
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
