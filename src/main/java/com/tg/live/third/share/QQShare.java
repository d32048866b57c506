/*
 * Shares to QQ through the Tencent object that ShareConfig.getApi returns for "qq". share sends a
 * web-page bundle built by buildParams, and shareImage sends a local image path. Every answer goes
 * to a ResultListener, which shows a toast and resets ShareManager's share count to 0. Only a
 * success, while a share task is loaded and the count is exactly 1, also posts EventShareSuccess
 * with code 1.
 */
package com.tg.live.third.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.R;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.manager.ShareManager;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/** Shares a web page to a QQ friend; the answer is shown and ends the share in progress. */
public class QQShare {

    public void share(Activity activity, String title, String summary, String url, String imageUrl) {
        Tencent tencent = (Tencent) ShareConfig.getApi("qq", activity);
        tencent.shareToQQ(activity, buildParams(title, summary, url, imageUrl), new ResultListener());
    }

    public void shareImage(Activity activity, String imagePath) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imagePath);
        Tencent tencent = (Tencent) ShareConfig.getApi("qq", activity);
        tencent.shareToQQ(activity, params, new ResultListener());
    }

    /**
     * imageUrl is left out of the bundle when it is null or empty. title, summary and url are put
     * in even when null.
     */
    static Bundle buildParams(String title, String summary, String url, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        }
        return params;
    }

    /**
     * A new listener is created for each share. It holds no state of its own and works only
     * through the ShareManager singleton.
     */
    static class ResultListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            ToastUtil.show(R.string.share_success);
            ShareManager manager = ShareManager.getInstance();
            // The count must be exactly 1, so 0 or 2 posts nothing. The count is reset either way,
            // so one share is counted only once.
            if (manager.getShareTask() != null && manager.getShareNum() == 1) {
                EventShareSuccess event = new EventShareSuccess();
                event.setCode(1);
                EventBus.getDefault().post(event);
            }
            manager.setShareNum(0);
        }

        @Override
        public void onError(UiError error) {
            ToastUtil.show(R.string.share_fail);
            ShareManager.getInstance().setShareNum(0);
        }

        @Override
        public void onCancel() {
            ToastUtil.show(R.string.share_cancel);
            ShareManager.getInstance().setShareNum(0);
        }
    }
}
