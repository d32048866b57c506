/*
 * Holds the server's answer about the newest app version and compares it with the installed app's
 * versionCode to decide whether a download should be offered. It is Parcelable, so it can be
 * written into a Parcel and rebuilt from one.
 */
package com.tg.live.entity;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.tg.live.AppHolder;

/** The app-version answer: the newest version on the server, where to get it, and flags. */
public class Update implements Parcelable {
    private int versionCode;
    private String updateInfo;
    private String updateUrl;
    private boolean forceUpdate;
    private boolean auditing;

    public Update() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one order changes
     * without the other, every later field is misread. Booleans travel as one byte, and any
     * nonzero byte means true.
     */
    protected Update(Parcel in) {
        versionCode = in.readInt();
        updateInfo = in.readString();
        updateUrl = in.readString();
        forceUpdate = in.readByte() != 0;
        auditing = in.readByte() != 0;
    }

    public static final Creator<Update> CREATOR = new Creator<Update>() {
        @Override
        public Update createFromParcel(Parcel in) {
            return new Update(in);
        }

        @Override
        public Update[] newArray(int size) {
            return new Update[size];
        }
    };

    /** True when the server's version is newer than the installed one and has a download. */
    public boolean hasUpdate() {
        // Without a download address there is no update to offer, whatever version number the
        // server sent.
        if (updateUrl == null || updateUrl.isEmpty()) return false;
        int installed = 0;
        try {
            AppHolder app = AppHolder.getInstance();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            installed = info.versionCode;
        } catch (Exception ignored) {
        }
        // The test is strictly greater. For example, server 12 against installed 10 gives true,
        // while server 10 against installed 10 gives false.
        return versionCode > installed;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isAuditing() {
        return auditing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(updateInfo);
        dest.writeString(updateUrl);
        // Each boolean becomes one byte, 1 or 0, which the Parcel constructor turns back with !=
        // 0.
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeByte((byte) (auditing ? 1 : 0));
    }
}
