/*
 * A bottom share panel built in code: one equal-width tile per entry in TARGETS, numbered 1 to 5
 * in that order, plus a hidden progress text at the end of the row. A tap closes the panel and
 * calls share with the tile's number. share chooses an image share or a link share from the
 * dialog's type and the fields given to the constructor and setters, filling empty title, text,
 * picture and link with defaults. refreshTask fills the progress text from ShareManager's current
 * share task.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.DismissListener;
import com.tg.live.entity.MobileRoom;
import com.tg.live.manager.ShareManager;
import com.tg.live.third.share.QQShare;
import com.tg.live.third.share.QZoneShare;
import com.tg.live.third.share.ShareConfig;
import com.tg.live.third.share.WeChatShare;
import com.tg.live.ui.activity.WeiBoShareActivity;
import com.tg.live.util.UrlUtil;

/**
 * Bottom panel that shares to WeChat, Moments, QQ, QZone or Weibo. Type 0 shares the picture set by
 * {@link #setImagePath}, type 1 the room being watched (its share task counts the share), type 2 the
 * given page (title, url, image, text).
 */
public class ShareDialog extends Dialog {
    /**
     * Order matters: entry i becomes share position i+1, which share maps to a target.
     */
    private static final String[] TARGETS = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博"};

    private final Activity activity;
    private final MobileRoom room;
    private final int type;
    private final String title;
    /**
     * Not final because setShareUrl can replace it after construction; an empty value falls back
     * to the room page.
     */
    private String url;
    private final String head;
    private final String content;
    /**
     * Read only for type 0, so it must be set before a tile is tapped.
     */
    private String imagePath;
    private final TextView progress;

    public ShareDialog(Activity activity, MobileRoom room, int type, String title, String url,
                       String head, String content, int from) {
        super(activity);
        this.activity = activity;
        this.room = room;
        this.type = type;
        this.title = title;
        this.url = url;
        this.head = head;
        this.content = content;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(activity);
        panel.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TARGETS.length; i++) {
            TextView item = new TextView(activity);
            item.setText(TARGETS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 40, 0, 40);
            // A per-pass copy for the lambda, so the first tile shares as position 1.
            final int position = i + 1;
            item.setOnClickListener(v -> {
                dismiss();
                share(position);
            });
            panel.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        progress = new TextView(activity);
        progress.setGravity(Gravity.CENTER);
        progress.setVisibility(View.GONE);
        // Added after the five tiles so it sits at the end of the row; it stays hidden until
        // refreshTask finds a task.
        panel.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(panel);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The page to share; null shares the room's page. */
    public void setShareUrl(String url) {
        this.url = url;
    }

    public void setDismissListener(DismissListener listener) {
        // Reports under the class's simple name, so one DismissListener can tell this panel apart
        // from others.
        setOnDismissListener(d -> listener.onDismiss(ShareDialog.class.getSimpleName()));
    }

    /** 1 WeChat, 2 Moments, 3 QQ, 4 QZone, 5 Weibo. */
    void share(int position) {
        // Only type 1 counts toward the share task, and only when a task exists; the count is set
        // before the target app is opened.
        if (type == 1 && ShareManager.getInstance().getShareTask() != null) {
            ShareManager.getInstance().setShareNum(1);
        }
        // An image share needs type 0 and a non-empty path. QZone (4) has no image route here, so
        // it, and a type 0 share with no path, go on to the link share below.
        if (type == 0 && !TextUtils.isEmpty(imagePath) && position != 4) {
            if (position == 5) {
                activity.startActivity(new Intent(activity, WeiBoShareActivity.class)
                        .putExtra("share_type", "wb_screenshot").putExtra("share_image", imagePath));
            } else if (position == 3) {
                new QQShare().shareImage(activity, imagePath);
            } else {
                // Only positions 1 and 2 reach here; the flag is true only for 2, Moments.
                new WeChatShare(position == 2).shareImage(activity, imagePath);
            }
            return;
        }
        // Each empty field takes a default: the app name as title, a stock text, the default
        // picture and the room page. A room share can therefore pass all four empty.
        String shareTitle = TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title;
        String shareText = TextUtils.isEmpty(content) ? activity.getString(R.string.share_content2) : content;
        String shareImage = TextUtils.isEmpty(head) ? ShareConfig.DEFAULT_IMAGE : head;
        String shareUrl = TextUtils.isEmpty(url) ? roomUrl() : url;
        if (position == 1 || position == 2) {
            new WeChatShare(position == 2).share(activity, shareTitle, shareText, shareUrl, shareImage);
        } else if (position == 3) {
            new QQShare().share(activity, shareTitle, shareText, shareUrl, shareImage);
        } else if (position == 5) {
            // Weibo goes through its own activity, with the title and the text joined by a space.
            activity.startActivity(new Intent(activity, WeiBoShareActivity.class)
                    .putExtra("share_type", "wb_normal").putExtra("share_content", shareTitle + " " + shareText)
                    .putExtra("share_url", shareUrl).putExtra("share_Image_url", shareImage));
        } else {
            // Only position 4, QZone, reaches this branch.
            new QZoneShare().share(activity, shareTitle, shareText, shareUrl, shareImage);
        }
    }

    /** The room's share task changed: its progress (shares done / needed) ends the panel's row. */
    public void refreshTask() {
        com.tg.live.entity.ShareTask task = ShareManager.getInstance().getShareTask();
        if (task != null) {
            // Shows shares done over shares needed, e.g. num 2 of all 5 gives "2/5"; with no task,
            // the text keeps its last value or stays hidden.
            progress.setText(task.getNum() + "/" + task.getAllNum());
            progress.setVisibility(View.VISIBLE);
        }
    }

    private String roomUrl() {
        // Without a room, the link uses the user's own idx: idx 1234 gives the share page URL from
        // UrlUtil followed by ?useridx=1234&vediotype=1.
        int idx = room != null ? room.getWatchAnchorId() : AppHolder.getInstance().getUserIdx();
        return UrlUtil.getUrl("/Share/fenxiang.aspx") + "?useridx=" + idx + "&vediotype=1";
    }
}
