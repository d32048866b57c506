/*
 * Runs one Weibo share from intent extras and reports its outcome. onCreate gets the share API
 * from ShareApiFactory, closing at once if there is none, and shares either a screenshot image
 * (share_type "wb_screenshot") or a web page. New intents are passed to weiboShareApi.a with this
 * activity as listener, and the override a turns the response into a toast and ShareManager
 * updates, then finishes. startCount closes the activity on its own after a set number of
 * lifecycle calls.
 */
package com.tg.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.e_2;
import com.sina.weibo.sdk.api.share.f;
import com.tg.live.R;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.manager.ShareManager;
import com.tg.live.third.share.ShareApiFactory;
import com.tg.live.third.share.WeiboShareHelper;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WeiBoShareActivity extends Activity implements e_2.a_2 {
    private f weiboShareApi;
    /**
     * Counts onCreate and onResume calls: onCreate gives 1, the first onResume 2, and the next
     * onResume 3, which finishes.
     */
    private int startCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startCount++;
        Intent intent = getIntent();
        if (intent != null) {
            weiboShareApi = (f) ShareApiFactory.getShareApi("weibo", this);
            if (weiboShareApi == null) {
                finish();
                return;
            }
            String shareType = intent.getStringExtra("share_type");
            if ("wb_screenshot".equals(shareType)) {
                WeiboShareHelper sinaWeiboManager = new WeiboShareHelper();
                String shareImage = intent.getStringExtra("share_image");
                sinaWeiboManager.shareImage(this, shareImage);
            } else {
                String shareWord = intent.getStringExtra("share_content");
                String shareUrl = intent.getStringExtra("share_url");
                String shareimageurl = intent.getStringExtra("share_Image_url");
                WeiboShareHelper sinaWeiboManager = new WeiboShareHelper();
                sinaWeiboManager.shareWebPage(WeiBoShareActivity.this, "", shareWord, shareUrl, shareimageurl);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboShareApi != null) {
            weiboShareApi.a(intent, this);
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.api.share.c_2 baseResp) {
        // 0: success, 1: cancelled, 2: failed
        switch (baseResp.b) {
            case 0:
                ToastUtil.show(R.string.share_success);
                if (ShareManager.getInstance().getShareTask() != null && ShareManager.getInstance().getShareNum() == 1) {
                    EventShareSuccess shareTask = new EventShareSuccess();
                    shareTask.setCode(1);
                    EventBus.getDefault().post(shareTask);
                    ShareManager.getInstance().setShareNum(0);
                }
                break;
            case 1:
                ToastUtil.show(R.string.share_cancel);
                ShareManager.getInstance().setShareNum(0);
                break;
            case 2:
                ToastUtil.show(getString(R.string.share_fail) + "Error Message: " + baseResp.c);
                ShareManager.getInstance().setShareNum(0);
                break;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCount++;
        if (startCount == 3) {
            finish();
        }
    }
}
