// Stand-in for the maker's album module (com.tiange.album.entity.PhotoItem, not served): one photo
// of the device's media store (or its cropped copy), by file path.
package com.tiange.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable {

    private final String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    protected PhotoItem(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
