/*
 * Banner page holder for ads. createView builds one center-cropped PhotoView per holder, and
 * bindData loads the ad's head URL into that same view, so createView must run before bindData.
 */
package com.tg.live.third.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tg.live.entity.AdInfo;
import com.tg.live.third.holder.PageHolder;
import com.tg.live.ui.view.PhotoView;

/**
 * One page of the home ad banner: the ad's picture filling the page.
 */
public class AdBannerHolder implements PageHolder<AdInfo> {
    private PhotoView imageView;

    @Override
    public View createView(Context context) {
        imageView = new PhotoView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindData(Context context, int position, AdInfo data) {
        imageView.setImage(data.getHeadUrl());
    }
}
