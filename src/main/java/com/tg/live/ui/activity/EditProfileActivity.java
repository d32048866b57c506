/*
 * Shows the signed-in user's profile as rows of setting items and lets the user change the
 * portrait, nickname, birthday, location, signature, real-name authentication and phone. onCreate
 * reads a serialized User from the "user" extra, fills the rows through showUserInfo and registers
 * on the event bus. Edits come back through the date picker listener, the region activity result
 * or bus events posted by dialogs, and birthday, location and nickname edits all end in
 * updateUserInfo, which reads every row's current value back and sends them in one request. A
 * portrait change goes through crop setup, a permission request, the photo list activity under
 * request code 274 and then an upload. In onDestroy the activity posts a head-point event and then
 * unregisters from the bus.
 */
package com.tg.live.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.crypto.SignHelper;
import com.tg.live.codec.StringCodec;
import com.tg.live.crop.CropConfig;
import com.tg.live.crop.CropImageLoader;
import com.tg.live.entity.Response;
import com.tg.live.entity.ResponseT;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventAuthAction;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.entity.event.EventEditNick;
import com.tg.live.entity.event.EventEditSign;
import com.tg.live.entity.event.EventHeadPoint;
import com.tg.live.entity.event.EventHeadStatus;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.entity.event.EventUpdateProfile;
import com.tg.live.permission.PermissionRequest;
import com.tg.live.ui.fragment.BindPhoneNumDialogfragment;
import com.tg.live.ui.fragment.EditNickDialogFragment;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.SettingItem;
import com.tg.live.util.ActivityUtil;
import com.tg.live.util.CacheDirUtil;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.LevelIconUtil;
import com.tg.live.util.ListUtil;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.TimeUtil;
import com.tg.live.util.ToastUtil;
import com.tiange.album.PhotoListActivity;
import com.tiange.album.entity.Crop;
import com.tiange.album.entity.PhotoItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人页面修改资料页
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The rows double as the form state: updateUserInfo reads their tail values, so whatever a row
     * shows is what gets submitted.
     */
    private SettingItem portraitItem;
    private SettingItem nickItem;
    private SettingItem idxItem;
    private SettingItem genderItem;
    private SettingItem birthdayItem;
    private SettingItem locationItem;
    private SettingItem identityItem;
    private SettingItem signItem;
    private SettingItem authItem;
    private SettingItem phoneItem;
    /**
     * Hold the last values the server accepted; they are copied only after a successful update and
     * then posted in EventUpdateProfile.
     */
    private String nick;
    private String province;
    private String city;
    private String birthday;
    private PhotoView userHeadView;
    /**
     * Set from the "user" extra; it serves as the birthday picker's start date, gates the auth row
     * and is updated when a phone gets bound.
     */
    private User user;

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so one is added; with monthOfYear 2 and dayOfMonth 5 the
            // pieces become "03" and "05".
            String month = "" + (monthOfYear + 1);
            String day = "" + dayOfMonth;

            // monthOfYear below 9 means the shown month is below 10 and needs a leading zero: 8
            // becomes "09", while 9 becomes "10" unpadded.
            if (monthOfYear < 9) {
                month = "0" + (monthOfYear + 1);
            }
            if (dayOfMonth < 10) {
                day = "0" + dayOfMonth;
            }
            // 以 yyyyMMdd 数值比较，生日不能晚于当前日期
            String currTime = year + month + day;
            // Because every part has a fixed width, the yyyyMMdd number orders like the date, so a
            // plain numeric comparison against today's value works.
            Long newBirthday = Long.valueOf(currTime);
            long ms = TimeUtil.currentDateValue();
            // When currentDateValue returns zero or less, the check is skipped and any picked date
            // is accepted.
            if (ms > 0 && newBirthday > ms) {
                ToastUtil.show(R.string.birthday_wrong);
                return;
            }

            // The row shows dashes; updateUserInfo strips them again before sending.
            birthdayItem.setTailValue(year + "-" + month + "-" + day);
            updateUserInfo();
        }
    };

    @Override
    public String getPageTitle() {
        return getString(R.string.edit_profile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_profile);
        // A null user makes onCreate finish after this registration, and onDestroy still runs the
        // matching unregister.
        EventBus.getDefault().register(this);

        portraitItem = findViewById(R.id.edit_portrait);
        nickItem = findViewById(R.id.edit_view);
        idxItem = findViewById(R.id.idx_name);
        genderItem = findViewById(R.id.sex);
        birthdayItem = findViewById(R.id.birthday);
        locationItem = findViewById(R.id.location);
        identityItem = findViewById(R.id.my_identity);
        signItem = findViewById(R.id.my_sign);
        authItem = findViewById(R.id.auth);
        phoneItem = findViewById(R.id.phone);
        // The portrait image lives in its own inflated layout attached as the row's tail;
        // userHeadView is the image that showUserInfo and a successful upload set.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_portrait, portraitItem, false);
        userHeadView = headView.findViewById(R.id.user_head);
        portraitItem.addTailView(headView);

        // The id and gender rows get no listener, so they are display-only here, yet
        // updateUserInfo still sends the gender they show.
        portraitItem.setOnClickListener(this);
        nickItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        identityItem.setOnClickListener(this);
        signItem.setOnClickListener(this);
        authItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);

        // Without extras nothing is filled and user stays null, so updateUserInfo only shows the
        // no-info toast.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (User) bundle.getSerializable("user"); //接收数据

            if (user == null) {
                finish();
                return;
            }

            int authType = (int) bundle.get("auth_type");
            // Auth type 1 without a bound phone shows the same bind-phone hint that the auth row
            // click uses, since authentication requires a phone.
            if (authType == 1 && TextUtils.isEmpty(user.getPhoneNum())) {
                ToastUtil.show(getString(R.string.auth_bind_phone));
            }
            showUserInfo(user);
        }
    }

    /**
     * Sends the whole profile rather than just the edited field, so every row has to hold a
     * sendable value whenever any single edit triggers this.
     */
    private void updateUserInfo() {
        ActivityUtil.hideKeyboard(this);
        if (user != null) {
            final int userIdx = AppHolder.getInstance().getUserIdx();

            String[] gender = getResources().getStringArray(R.array.gender);
            final String genderName;
            // The first entry of R.array.gender maps to "0", the second to "1", and any other text
            // falls back to "0".
            if (gender[0].equals(genderItem.getTailValue())) {
                genderName = "0";
            } else if (gender[1].equals(genderItem.getTailValue())) {
                genderName = "1";
            } else {
                genderName = "0";
            }

            // Expects the location row to read "province city" with a space, which is the form
            // showUserInfo builds; the first two parts are sent.
            final String[] provincecity = locationItem.getTailValue().split(" ");
            final String provinceStr = provincecity[0];
            final String cityStr = provincecity[1];

            final String name = nickItem.getTailValue();
            // The shown birthday loses its dashes, so a value picked as 1990-03-05 is sent as
            // "19900305".
            final String birthday = birthdayItem.getTailValue().replace("-", "");
            // Along with the profile fields, the request carries the user index and the shared
            // session token as "secret".
            r.e("v2_5_7/user/updateUserInfo.aspx").a().a("uid", String.valueOf(userIdx))
                    .a("gender", genderName)
                    .a("birthday", birthday)
                    .a("name", name)
                    .a("province", provinceStr)
                    .a("city", cityStr)
                    .a("secret", AppHolder.getInstance().userInfo.getToken())
                    .d(Map.class).as(RxLife.b(EditProfileActivity.this)).a(map -> {
                // Success means the "result" value parses as true through Boolean.valueOf; on
                // false the rows keep the edited values while the cached fields keep the old ones.
                if (Boolean.valueOf(map.get("result").toString())) {
                    nick = nickItem.getTailValue();
                    EditProfileActivity.this.birthday = birthdayItem.getTailValue().replace("-", "");
                    // Province and city come from the same split array that was sent, so the
                    // cached values match the request even if the row changed in the meantime.
                    province = provincecity[0];
                    city = provincecity[1];

                    ToastUtil.show(R.string.user_info_update_success);
                    EventUpdateProfile event = new EventUpdateProfile();
                    event.setNick(nick);
                    event.setBirthday(EditProfileActivity.this.birthday);
                    event.setProvince(province);
                    event.setCity(city);
                    EventBus.getDefault().post(event);
                }
            }, EditProfileActivity::showErrorMessage);
        } else {
            ToastUtil.show(R.string.user_info_no_info);
        }
    }

    /**
     * Errors from the profile update are shown as a toast with the throwable's message.
     */
    private static void showErrorMessage(Throwable throwable) throws Exception {
        ToastUtil.show(throwable.getMessage());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_portrait:
                launchPhotoPicker();
                break;
            case R.id.edit_view:
                new EditNickDialogFragment().showIfAbsent(getSupportFragmentManager());
                break;
            case R.id.birthday:
                Calendar c = Calendar.getInstance();
                // The picker opens on the stored birthday when there is one, and otherwise on a
                // fixed default parsed here.
                if (user != null && user.getBirthday() != null) {
                    c.setTime(user.getBirthday());
                } else {
                    // 默认时间
                    SimpleDateFormat format = new SimpleDateFormat("yyyymmdd", Locale.getDefault());
                    try {
                        c.setTime(format.parse("19850101"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Calendar.MONTH is zero-based like the picker's month argument, so it passes
                // through unchanged.
                DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                // The window only exists once the dialog is shown, which is why the soft input is
                // hidden after show().
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                break;
            case R.id.location: {
                Intent intent = new Intent(this, RegionActivity.class)
                        .putExtra("region", locationItem.getTailValue());
                // Request code 1 matches the location branch in onActivityResult; the current
                // region goes along as "region".
                startActivityForResult(intent, 1);
            }
            break;

            case R.id.my_sign:
                // The edited signature returns as an EventEditSign handled below.
                Intent intent = new Intent(this, UserLabelActivity.class);
                startActivity(intent);
                break;

            case R.id.auth:
                // Authentication needs a bound phone on the passed user; EventBindPhone fills it
                // in after binding.
                if (user != null && !TextUtils.isEmpty(user.getPhoneNum())) {
                    startActivity(new Intent(this, AuthActivity.class));
                } else {
                    ToastUtil.show(getString(R.string.auth_bind_phone));
                }
                break;
            case R.id.phone:
                // The bind result arrives as EventBindPhone; control then falls into default,
                // which only breaks.
                new BindPhoneNumDialogfragment().showIfAbsent(getSupportFragmentManager());
            default:
                break;
        }
    }


    private void showUserInfo(User user) {
        updatePortraitTip();
        // The portrait is loaded at 54dp square, converted to pixels.
        userHeadView.setImageWithSize(user.getPhoto(), DensityUtil.dp2px(54.0F), DensityUtil.dp2px(54.0F));
        nickItem.setTailValue(user.getScreenName());
        idxItem.setTailValue(String.valueOf(user.getIdx()));
        nick = user.getScreenName();

        String[] gender = getResources().getStringArray(R.array.gender);
        String sex;
        // Gender 0 shows the first array entry, and any other value shows the second.
        if (user.getGender() == 0) {
            sex = gender[0];
        } else {
            sex = gender[1];
        }
        genderItem.setTailValue(sex);

        // Without a birthday the row gets a fixed default parsed with yyyyMMdd, so updateUserInfo
        // always has a date to send.
        if (user.getBirthday() != null) {
            birthdayItem.setTailValue(TimeUtil.formatDate(user.getBirthday()));
        } else {
            // 默认时间
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                Date date = format.parse("19850101");
                birthdayItem.setTailValue(TimeUtil.formatDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        identityItem.setTailImage(LevelIconUtil.getLevelIcon(user.getLevel(), user.getGender()));

        if (!TextUtils.isEmpty(user.getMyTitle())) {
            signItem.setTailValue(user.getMyTitle());
        } else {
            signItem.setTailValue(getString(R.string.introduction));
        }

        String identityDeadline = user.getExpirationDate();
        if (identityDeadline != null && !"".equals(identityDeadline)) {
            // Slashes in the expiry date are turned into dashes so it parses with "yyyy-MM-dd
            // HH:mm:ss" before being reformatted for the tip.
            identityItem.setTip(getString(R.string.identity_expired, TimeUtil.formatDate(TimeUtil.parseDate(identityDeadline.replace("/", "-"), "yyyy-MM-dd HH:mm:ss"))));
        }

        String locationStr;
        // Both parts have to be non-empty to be joined with the single space that updateUserInfo
        // later splits on.
        if (user.getProvince() != null && user.getCity() != null && user.getProvince().length() > 0 && user.getCity().length() > 0) {
            locationStr = user.getProvince() + " " + user.getCity();
        } else {
            locationStr = getString(R.string.default_address);
        }
        locationItem.setTailValue(locationStr);

        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        // Statuses 0 and 1 show the certificate number (or the success text) and lock the row; -1
        // and 2 keep it clickable for another attempt; other values leave the row as it is.
        switch (userInfo.getCertifiedStatus()) {
            case 0:
            case 1:
                if (userInfo.getCertNo() != null) {
                    authItem.setTailValue(userInfo.getCertNo());
                } else {
                    authItem.setTailValue(getString(R.string.auth_status_success));
                }
                authItem.setClickable(false);
                break;
            case -1:
                authItem.setTailValue(getString(R.string.auth_status));
                authItem.setClickable(true);
                break;
            case 2:
                authItem.setTailValue(getString(R.string.auth_error));
                authItem.setClickable(true);
                break;
            default:
                break;
        }

        // updateHeadStatus always calls portraitItem.setTip, so its tip, null included, replaces
        // the one updatePortraitTip set at the start.
        updateHeadStatus();
        updatePhoneDisplay(user.getPhoneNum());
    }

    private void updateHeadStatus() {
        int headStatus = AppHolder.getHeadStatus();
        String tip = null;
        // The failure tip appears only while "head_first" is true and clears the flag on first
        // display; a "check" upload result sets the flag again. Status 0 gives the pending tip, 1
        // an empty tip, and any other status a null tip.
        switch (headStatus) {
            case -1:
                // 审核失败的提示只显示一次
                boolean showed = PrefsUtil.getBoolean("head_first", true);
                if (showed) {
                    PrefsUtil.putBoolean("head_first", false);
                    tip = getString(R.string.head_fail);
                }
                break;
            case 0:
                tip = getString(R.string.do_head);
                break;
            case 1:
                tip = "";
                break;
        }

        portraitItem.setTip(tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditSign event) {
        // The check value signs the fixed prefix, the timestamp and the user index, and that same
        // timestamp is sent, so both refer to one instant.
        long t = System.currentTimeMillis();
        int userIdx = AppHolder.getInstance().getUserIdx();
        String chk = SignHelper.sign("SIGN_SALT_PLACEHOLDER" + t + userIdx);
        // The trimmed signature is encoded twice, first by ImageNameUtil.encodeBytes and then by
        // StringCodec.encode; the row shows the trimmed plain text.
        String base64Sign = ImageNameUtil.encodeBytes(event.getSign().trim().getBytes());
        r.e("v2_5_7/user/updatesignature.aspx").a().a("useridx", userIdx)
                .a("mytitle", StringCodec.encode(base64Sign))
                .a("chk", chk)
                .a("timestamp", t)
                .a(ResponseT.class)
                .delay(1, TimeUnit.SECONDS).as(RxLife.b(EditProfileActivity.this))
                .a(response -> {
                    // Only code "A00006" updates the item. Other codes and failures are ignored.
                    if (response.getCode().equals("A00006")) {
                        signItem.setTailValue(event.getSign().trim());
                        ToastUtil.show(response.getMsg());
                    }
                }, Throwable::printStackTrace);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditNick event) {
        // The row is set first because updateUserInfo reads the nickname back from it.
        nickItem.setTailValue(event.getName());
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAuthAction eventAuthAction) {
        // Only the "auth_finish" action is handled; the row then shows the certificate number from
        // the shared user info and is locked.
        if (eventAuthAction.getAction().equals("auth_finish")) {
            authItem.setTailValue(AppHolder.getInstance().userInfo.getCertNo());
            authItem.setClickable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBindPhone eventBindPhone) {
        // On a successful bind this posts EventUpdateMeUI, records the phone on user so the auth
        // row check passes, shows the masked number and marks the phone verified; the rest is
        // skipped when the shared user info is null.
        if (eventBindPhone.isBindPhone()) {
            EventBus.getDefault().post(new EventUpdateMeUI());
            //绑定成功
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            if (userInfo != null) {
                if (user != null) {
                    user.setPhoneNum(eventBindPhone.getPhone());
                }
                updatePhoneDisplay(eventBindPhone.getPhone());
                userInfo.setPhoneVerification(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择位置
        if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (null != data) {
                locationItem.setTailValue(data.getStringExtra("region_result"));
                updateUserInfo();
            }
        }

        // Code 274 comes from openPhotoList; only the first selected photo with a non-empty path
        // is uploaded.
        if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
            ArrayList<PhotoItem> selectList = data.getParcelableArrayListExtra("selectPhotoList");
            if (ListUtil.isNotEmpty(selectList)) {
                String photoPath = selectList.get(0).getPath();
                if (!TextUtils.isEmpty(photoPath)) {
                    uploadHeadPhoto(photoPath);
                }
            }
        }
    }

    private void uploadHeadPhoto(String photoPath) {
        // Responses pass through parseUploadResponse on the main thread, so failure codes and
        // network errors both reach showUploadFailure.
        r.b("/room/live_headup.aspx")
                .e()
                .a("user", AppHolder.getInstance().getUserIdx())
                .a("file", new File(photoPath))
                .a(Response.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(EditProfileActivity::parseUploadResponse)
                .as(RxLife.a(this))
                .a(this::handleUploadResult, EditProfileActivity::showUploadFailure);
    }

    private static String parseUploadResponse(Response response) throws Exception {
        // Any code other than "A00006" becomes an IOException carrying the server message, which
        // routes it to the error callback.
        if (!"A00006".equals(response.getCode())) {
            throw new IOException(response.getMsg());
        }

        return response.getMsg();
    }

    private void handleUploadResult(String msg) throws Exception {
        // "check" means the photo awaits review: the failure tip is re-armed, the tip and head
        // status switch to the pending state that updateHeadStatus shows for 0, and any other
        // message is used as the new portrait URL.
        if ("check".equals(msg)) {
            PrefsUtil.putBoolean("head_first", true);
            PrefsUtil.putBoolean("point_first", false);
            ToastUtil.show(R.string.upload_check);
            portraitItem.setTip(getString(R.string.do_head));
            AppHolder.setHeadStatus(0);
        } else {
            ToastUtil.show(R.string.upload_success);
            AppHolder appHolder = AppHolder.getInstance();
            if (appHolder != null) {
                userHeadView.setImageWithSize(msg, DensityUtil.dp2px(54.0F), DensityUtil.dp2px(54.0F));
                appHolder.userInfo.setHeadUrl(msg);
                EventBus.getDefault().post(new EventUpdateMeUI());
            }
        }
    }

    private static void showUploadFailure(Throwable throwable) throws Exception {
        ToastUtil.show(R.string.upload_fail);
    }

    private void launchPhotoPicker() {
        // Configured before every pick: cropping on, no compression, at most 750 on each side,
        // with output in the "crop" cache directory.
        CropConfig config = CropConfig.getInstance();
        config.setCropEnabled(true);
        config.setImageLoader(new CropImageLoader());
        config.setCompress(false);
        config.setMaxWidth(750);
        config.setMaxHeight(750);
        config.setOutputDir(CacheDirUtil.getDir(EditProfileActivity.this, "crop").getAbsolutePath());

        // Converts 320dp to pixels for the current density, for example 640 at density 2.0,
        // truncated by the cast.
        int outputWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        int outputHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        config.setOutputWidth(outputWidth);
        config.setOutputHeight(outputHeight);

        // The photo list opens only from the granted callback, so nothing more happens here until
        // the permission request answers.
        requestStoragePermissions();
    }

    private void requestStoragePermissions() {
        // Storage read/write and camera are requested under code 104; when granted the photo list
        // opens, and when denied a settings dialog is shown.
        PermissionRequest.with(this)
                .requestCode(104)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .onGranted(EditProfileActivity.this::onPermissionGranted)
                .onDenied(EditProfileActivity.this::onPermissionDenied)
                .request();
    }

    private void onPermissionGranted(List list) {
        openPhotoList();
    }

    private void onPermissionDenied(List list) {
        showPermissionSettingDialog();
    }

    private void showPermissionSettingDialog() {
        PermissionRequest.showSettingsDialog(this,
                R.string.camera_storage_permission,
                R.string.setting,
                R.string.cancel,
                EditProfileActivity::onPermissionDialogClick);
    }

    private static void onPermissionDialogClick(DialogInterface dialogInterface, int i) {
        // The dialog callback shows the no-permission toast whatever the button index.
        ToastUtil.show(R.string.no_permission);
    }

    private void openPhotoList() {
        Intent intent = PhotoListActivity.newIntent(EditProfileActivity.this, new Crop(720));
        // Request code 274 ties the picked photos to the upload branch in onActivityResult.
        startActivityForResult(intent, 274);
    }

    private void updatePhoneDisplay(String phone) {
        // Only a number starting with "1" counts as bound: it keeps the first three and the
        // eighth-onward characters, so "12345678901" becomes "123****8901" and the row is locked.
        if (phone != null && phone.length() != 0 && phone.startsWith("1")) {
            // 隐藏手机号中间四位
            String newPhoneStr = phone.substring(0, 3) + "****" + phone.substring(7);
            phoneItem.setTailValue(newPhoneStr);
            phoneItem.setClickable(false);
            phoneItem.setTip(null);

        } else {
            // Anything else shows the unbound text and leaves the row clickable, which opens the
            // bind dialog.
            phoneItem.setTailValue(getString(R.string.phone_status));
            phoneItem.setClickable(true);
        }
    }

    private void updatePortraitTip() {
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        if (userInfo == null) {
            return;
        }

        // Photo check status -1 shows the check-failed tip; any other status clears the tip.
        if (userInfo.getPhotoCheckStatus() == -1) {
            portraitItem.setTip(getString(R.string.check_fail));
        } else {
            portraitItem.setTip(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHeadStatus event) {
        // Head status events matter only for WX logins; others leave the tip as it is.
        if (!AppHolder.getInstance().isWXLogin()) {
            return;
        }
        updateHeadStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The head-point event is posted on every destroy, before this activity stops receiving
        // events.
        EventBus.getDefault().post(new EventHeadPoint());
        EventBus.getDefault().unregister(this);
    }
}
