/*
 * Shows a full-screen splash advert taken from the fragment arguments. The image loads at half the
 * screen size, and a countdown view starts at once. Tapping the countdown only closes the dialog.
 * The countdown finishing, or a tap on the image, both go through onAdClick. That method stores
 * the ad as an extra on the host activity's intent, reports the ad index, then closes the dialog.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.SplashAd;
import com.tg.live.util.DensityUtil;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.StartAdsCountView;

public class SplashAdDF extends BaseDialogFragment {

    private SplashAd ad;

    public static SplashAdDF newInstance(SplashAd ad) {
        SplashAdDF fragment = new SplashAdDF();
        Bundle args = new Bundle();
        // The class's simple name is the key, and onCreate reads it back under the same key.
        args.putParcelable(SplashAd.class.getSimpleName(), ad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ad = arguments.getParcelable(SplashAd.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_ad_df,container,false);
        PhotoView photoView = view.findViewById(R.id.iv_ad);
        // Requests the picture at half the screen width and half the screen height. For example, a
        // 1080 × 1920 screen asks for 540 × 960.
        photoView.setImageWithSize(ad.getPicUrl(), DensityUtil.getScreenWidth(getContext()) / 2, DensityUtil.getScreenHeight(getContext()) / 2);
        StartAdsCountView countView = view.findViewById(R.id.count_view);
        countView.start();
        countView.setOnClickListener(this::closeOnCountClick);
        // Reaching the end of the countdown counts the same as tapping the ad: the ad is stored
        // and reported before the dialog closes.
        countView.setCountFinishListener(this::onAdClick);
        view.findViewById(R.id.iv_ad).setOnClickListener(this::onAdClick);
        return view;
    }

    private void closeOnCountClick(View v) {
        dismiss();
    }

    private void onAdClick(View v) {
        // With no ad or no host activity, the method returns without dismissing, so the dialog
        // stays up.
        if (ad ==  null) return;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // The extra uses the same simple-name key as the arguments, so a reader of the activity
        // intent can use that key.
        activity.getIntent().putExtra(SplashAd.class.getSimpleName(), ad);
        StatisticsReporter.reportBilling(ad.getIdx(),0);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called in onStart because the base class needs the dialog window, which exists only from
        // this point.
        showFullScreen();
    }
}
