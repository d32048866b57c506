/*
 * Hosts a web page in a title-less, transparent dialog using the imported SDK's WebView. The URL
 * comes from the arguments. JavascriptBridge is exposed to page script as "android", letting the
 * page enter rooms, post EventBus events, start payment or a game, copy text, save an image, or
 * close the dialog. Saving an image follows one chain: storage permission request, then a Glide
 * download on an IO thread. The file is then decoded to a bitmap and written as a JPEG under
 * external storage. Finally it is added to MediaStore and a media-scan broadcast is sent. The
 * WebView is destroyed together with the dialog's view.
 */
package com.tg.live.ui.df;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.R;
import com.tg.live.databinding.WebWeixinDfBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.event.EventGift;
import com.tg.live.manager.GameLauncher;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.PayUtil;
import com.tg.live.util.WindowUtils;
import com.tg.live.permission.PermissionRequest;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class WebWeiXinDF extends BaseDialogFragment {
    private WebWeixinDfBinding binding;
    private String url;

    public static WebWeiXinDF newInstance(String url) {
        WebWeiXinDF fragment = new WebWeiXinDF();
        Bundle args = new Bundle();
        // Stored with putSerializable but read back with getString under the same "url" key in
        // onCreate. This works because the stored value is a String.
        args.putSerializable("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    private WebSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Assumes non-null arguments, so the fragment must be built through newInstance.
        this.url = arguments.getString("url");
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =  DataBindingUtil.inflate(inflater, R.layout.web_weixin_df, container, false);
        // A window feature has to be requested before the dialog's content is set, and
        // onCreateView runs before that point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 此方法只在API > = 19（Android 4.4）上有效，对于较低版本使用此方法不产生任何影响
            boolean isDebug = 0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
            if (isDebug) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        binding.closeView.setOnClickListener(this::onCloseClick);
        // Registered before loadUrl so that script on the first page load can already reach the
        // "android" object.
        binding.webView.addJavascriptInterface(new JavascriptBridge(), "android");
        settings = binding.webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        // Appends fixed app and platform tokens to the WebView's default user agent rather than
        // replacing it.
        settings.setUserAgentString(buildUserAgent(settings));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Colour 0 is fully transparent, matching the transparent window background set in
        // onCreateView.
        binding.webView.setBackgroundColor(0);
        binding.webView.loadUrl(url);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowUtils.setGravity(window, Gravity.CENTER);
        // The window spans the full width, takes its height from the content, and is centered.
        WindowUtils.setSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.Animation_CustomPopup2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the WebView when the view goes away. The binding field is not cleared
        // afterwards.
        binding.webView.destroy();
    }

    public class JavascriptBridge {

        @JavascriptInterface
        public void gotoRoom(int roomId) {
            RoomNavigator.enterRoom(getActivity(), roomId);
        }

        @JavascriptInterface
        public void enterRoom(int roomId) {
            RoomNavigator.enterRoom(getActivity(), roomId);
        }

        @JavascriptInterface
        public void closeGame() {
            dismiss();
        }

        @JavascriptInterface
        public void showGiftMenu() {
            EventGift event = new EventGift();
            event.setAction("open_gift_from_web");
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void showUserCard(int userIdx) {

        }

        /**
         * The five-argument enterRoom overload fills a RoomHome with the server, owner, video type
         * and head image. The one-argument forms pass only the room id.
         */
        @JavascriptInterface
        public void enterRoom(int roomId, int userIdx, int serverId, int videoType, String headImg) {
            RoomHome room = new RoomHome();
            room.setRoomId(roomId);
            room.setServerId(serverId);
            room.setUserIdx(userIdx);
            room.setVideoType(videoType);
            room.setHeadImg(headImg);
            RoomNavigator.enterRoom(getActivity(), room);
        }

        @JavascriptInterface
        public void closeAudio() {
            // Posts an AudioSwitch built with 0 on the default EventBus, for whatever subscribes
            // to it.
            EventBus.getDefault().post(new AudioSwitch(0));
        }


        @JavascriptInterface
        public void onPay(int payType, String payConfig) {
            PayUtil.pay(getActivity(), payType, payConfig);
        }

        @JavascriptInterface
        public void getGameInfo(int gameId) {
            GameLauncher.launchGame(getActivity(), gameId);
        }
        @JavascriptInterface
        public void SaveImgtoAlbum(String url) {
            WebWeiXinDF.this.saveImageToAlbum(url);
        }

        @JavascriptInterface
        public void CopyText(String weixinName) {
            copyText(getActivity(),weixinName);
        }

        @JavascriptInterface
        public void CloseWxpublicPage() {
            WebWeiXinDF.this.dismiss();
        }

        @JavascriptInterface
        public void OpenOtherProblem() {
        }

    }
    private void downloadImage(String url) {
        clearDisposables();
        // Integer.MIN_VALUE for both sizes is Glide's original-size value. fromFuture blocks on
        // the download future, and subscribeOn moves that wait onto an IO thread. Errors are only
        // printed.
        Observable.fromFuture(Glide.with(getActivity()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.rxjava.rxlife.a_2.a(this))
                .a(this::onFileDownloaded, Throwable::printStackTrace)
        ;
    }

    private void onFileDownloaded(File file) throws Exception {
        // Decodes the cached file Glide downloaded into a bitmap and passes it on to be written to
        // the album.
        saveBitmap(getActivity(), BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    private String buildUserAgent(WebSettings settings) {
        String userAgentString = settings.getUserAgentString();
        return userAgentString + " app/9158android" + " mobile/" + "Android" + " packageid/"
                + "com.night.live";
    }

    public static void copyText(Context context,String name) {
        // Any exception from the clipboard service is caught and turned into a failure toast.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context
                    .CLIPBOARD_SERVICE);
            cmb.setText(name);
            Toast.makeText(context, "公众号名称已复制", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }


    public static void saveBitmap(Context context, Bitmap bm) {
        // mkdir creates only this one directory under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "livecam");
        if (!file.exists()) {
            file.mkdir();
        }
        // A random UUID name keeps each save from overwriting an earlier one.
        String name = UUID.randomUUID() + ".jpg";
        File f = new File(file, name);
        try {
            FileOutputStream out = new FileOutputStream(f);
            // JPEG at quality 80, written straight to the new file.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Copies the saved file into the system image store, using the generated file name as
            // the title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
    }

    private void saveImageToAlbum(String url){
        // Asks for read and write storage together under request code 104; the grant and denial
        // callbacks below continue the flow.
        PermissionRequest.with(getContext())
                .requestCode(104)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> onStoragePermissionGranted(url, permissions))
                .onDenied(this::onStoragePermissionDenied)
                .request();

    }

    private void onStoragePermissionGranted(String url,List<String> permissions ){
        // A null URL is ignored even after the permission is granted.
        if(url!=null){
            downloadImage(url);
        }
    }

    private void onStoragePermissionDenied(List<String> permissions) {
        showPermissionSettingsDialog();
    }

    private void showPermissionSettingsDialog() {
        // The callback passed here shows a no-permission toast; the string resources supply the
        // message and the button labels.
        PermissionRequest.showSettingsDialog(this, R.string.camera_storage_permission, R.string.setting,
                R.string.cancel, WebWeiXinDF::showNoPermissionToast);
    }

    private static void showNoPermissionToast(DialogInterface dialog, int which) {
        ToastUtil.show(R.string.no_permission);
    }
}
