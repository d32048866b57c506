/*
 * Start-up advert bean that Android can flatten into a Parcel and rebuild, so it can travel as an
 * Intent extra. writeToParcel and the Parcel constructor form a pair whose field order must match,
 * and CREATOR is what the Parcelable machinery looks up to rebuild instances.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The start-up advert: picture, landing page and its billing id. */
public class SplashAd implements Parcelable {
    private int idx;
    private String picUrl;
    private String title;
    private String billingAddress;

    public SplashAd() {
    }

    /**
     * Reads in the exact order writeToParcel writes: idx, picUrl, title, billingAddress. Swapping
     * two reads would put one string into another's field or misread the int.
     */
    protected SplashAd(Parcel in) {
        idx = in.readInt();
        picUrl = in.readString();
        title = in.readString();
        billingAddress = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, or unparcelling a SplashAd fails at run time.
     */
    public static final Creator<SplashAd> CREATOR = new Creator<SplashAd>() {
        @Override
        public SplashAd createFromParcel(Parcel in) {
            return new SplashAd(in);
        }

        @Override
        public SplashAd[] newArray(int size) {
            return new SplashAd[size];
        }
    };

    public int getIdx() {
        return idx;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idx);
        dest.writeString(picUrl);
        dest.writeString(title);
        dest.writeString(billingAddress);
    }
}
