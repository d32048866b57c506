/*
 * Renders system notices in two styles from one data-bound row layout and turns taps into
 * navigation. Type 1 rows show the notice block with title, content, photo and time; type 2 rows
 * show a compact message block. A tap on the notice block opens the jump address in WebActivity. A
 * tap on the message block either enters a voice room or opens the address, depending on the
 * notice's jump fields. The activity given to the constructor is used both for strings and to
 * start every screen.
 */
package com.tg.live.im.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.ItemSystemNoticeBinding;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.UrlUtil;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.activity.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends BaseBindingAdapter<SystemNotice, ItemSystemNoticeBinding> {
    /**
     * Formats row timestamps; it is only used from convert.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");

    private BaseActivity activity;

    public SystemNoticeAdapter(BaseActivity activity, List<SystemNotice> notices) {
        super(notices, R.layout.item_im_system_notice);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemSystemNoticeBinding binding, SystemNotice baseBean, int position) {
        // Each type-1 or type-2 row turns on the content layout, then shows exactly one of the
        // notice and message blocks and hides the other layouts, since recycled rows may carry an
        // earlier row's visibility.
        if (baseBean == null) return;

        setItemMargin(binding,baseBean);
        binding.contentLayout.setVisibility(View.VISIBLE);
        if(Integer.parseInt(String.valueOf(baseBean.getType())) == 1){
            binding.noticeLayout.setVisibility(View.VISIBLE);
            binding.tvNoticeTime.setVisibility(View.VISIBLE);
            binding.extraLayout.setVisibility(View.GONE);
            binding.messageLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.tvNoticeTitle.setText(String.valueOf(baseBean.getTitle()));
            binding.tvNoticeContent.setText(String.valueOf(baseBean.getContent()));
            binding.ivNoticePhoto.setImage(baseBean.getPhoto());
            /*时间字段*/
            binding.tvNoticeTime.setText(dateFormat.format(new Date(baseBean
                    .getTimeRubs())));
        }else if(Integer.parseInt(String.valueOf(baseBean.getType())) == 2){

            binding.noticeLayout.setVisibility(View.GONE);
            binding.extraLayout.setVisibility(View.GONE);
            binding.messageLayout.setVisibility(View.VISIBLE);
            binding.tvNoticeTime.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            // An empty title hides the title view; the text is still set, so a recycled row never
            // keeps an older title.
            if(baseBean.getTitle().isEmpty()){
                binding.tvMessageTitle.setVisibility(View.GONE);
            }else{
                binding.tvMessageTitle.setVisibility(View.VISIBLE);
            }
            binding.tvMessageTitle.setText(baseBean.getTitle());
            binding.tvMessageContent.setText(baseBean.getContent());
            binding.tvMessageTime.setText(dateFormat.format(new Date(baseBean
                    .getTimeRubs())));
        }

        // Both listeners are attached on every bind, but only the visible block can receive the
        // tap.
        binding.noticeLayout.setOnClickListener((view)->onDetailClick(baseBean,view));
        binding.messageLayout.setOnClickListener((view)->onActionClick(baseBean,view));
    }

    private void onDetailClick(SystemNotice baseBean, View view) {
        // a notice without a page (its jump address reads "") opens nothing
        if (!TextUtils.isEmpty(baseBean.getJumpUrl())) {
            openNotice(baseBean);
        }
    }

    private void onActionClick(SystemNotice baseBean, View view) {
        if(baseBean.getType()==2){
            // Jump type 8 enters a room only when success is 1, and jump type 1 opens the address
            // only when it is non-empty; any other combination does nothing.
            if(baseBean.getJumpType()==8&&baseBean.getSuccess()==1){
                enterRoom(baseBean.getRoomid(),baseBean.getServerId());
            }else if(baseBean.getJumpType()==1 && !TextUtils.isEmpty(baseBean.getJumpUrl())){
                openNotice(baseBean);
            }
        }
    }

    public void setItemMargin(ItemSystemNoticeBinding helper, SystemNotice data){
        // The root's params are cast to RecyclerView.LayoutParams because the root is a
        // RecyclerView row; types other than 1 and 2 keep the margin the view already had.
        RecyclerView.LayoutParams margin = (RecyclerView.LayoutParams) helper.getRoot().getLayoutParams();

        if(Integer.parseInt(String.valueOf(data.getType()))==1){
            margin.topMargin = DensityUtil.dp2px(0);
        }else if(Integer.parseInt(String.valueOf(data.getType()))==2){
            // dp2px turns 5 dp into pixels for the screen density, spacing type-2 rows apart.
            margin.topMargin = DensityUtil.dp2px(5);
        }

        helper.getRoot().setLayoutParams(margin);
    }

    /**
     * Callers only reach this with a non-empty jump address, so url is non-null below. The title
     * falls back to the page title string when the notice has none.
     */
    private void openNotice(SystemNotice notice) {
        String url = notice.getJumpUrl();
        String title;
        if (TextUtils.isEmpty(notice.getTitle())) {
            title = activity.getString(R.string.sys_message);
        } else {
            title = notice.getTitle();
        }
        Intent intent = new Intent(activity, WebActivity.class);
        // Notices with login 1 get the im-message page type and their content as share text;
        // others open as plain notices with the bare address.
        if (notice.getLogin() == 1) {
            String share = notice.getContent();
            // The check ignores case, so both HTTP and https pass; an address without that prefix
            // still starts WebActivity, but with none of the web extras.
            if (url.toLowerCase().startsWith("http")) {
                // The token source joins the user index, the stored password and a fixed origin
                // tag with vertical bars, in that order.
                String src = AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=androidhotad";
                String token = "";
                try {
                    // The login token goes only to the app's own servers.
                    if (UrlUtil.isOwnUrl(url)) {
                        // The source bytes go through CipherUtils.encrypt, then single-line
                        // Base64, then Uri.encode so the result can sit in a query string; if
                        // encryption throws, the trace is printed and the address is sent with no
                        // token.
                        token = "?token=" + Uri.encode(Base64.encodeToString(CipherUtils.encrypt("".getBytes(), src.getBytes()), Base64.NO_WRAP));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("web_url", url + token);
                intent.putExtra("web_title", title);
                intent.putExtra("web_head", "");
                intent.putExtra("web_share", share);
                intent.putExtra("web_type", "web_im_message");
            }
        } else {
            intent.putExtra("web_type", "web_notice");
            intent.putExtra("web_title", title);
            intent.putExtra("web_url", url);
        }
        activity.startActivity(intent);
    }

    private void enterRoom(int roomid, int serverid) {
        VoiceOnline voiceOnline = new VoiceOnline();
        voiceOnline.setRoomid(roomid);
        voiceOnline.setServerid(serverid);
        voiceOnline.setRoomphoto2("");
        // The shared static anchor list is reset to null before navigating, and the photo is set
        // to an empty string, since only the room and server ids are known here.
        AppHolder.voiceAnchorList = null;
        RoomNavigator.enterRoom(activity, voiceOnline);
    }
}
