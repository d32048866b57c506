// Stand-in for the maker's album module (com.tiange.album.entity.Crop, not served): asks
// PhotoListActivity to crop the picked photo to a square of the given size in pixels.
package com.tiange.album.entity;

import java.io.Serializable;

public class Crop implements Serializable {

    private final int size;

    public Crop(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
