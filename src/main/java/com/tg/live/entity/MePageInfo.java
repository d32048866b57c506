package com.tg.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the "me" page. itemType picks the row layout (0 wallet, 1 normal, 2 quiet switch,
 * 3 empty spacer); layoutType says which entry it is (e.g. 18 wallet, 34 settings); headUrl and
 * title are the icon drawable and title string resources; object holds the row's value.
 */
public class MePageInfo implements MultiItemEntity {
    private int layoutType;
    private int itemType;
    private int headUrl;
    private int title;
    private Object object;
    private boolean quiet;

    /** An empty spacer row. */
    public MePageInfo() {
        this.itemType = 3;
    }

    /** A normal row. */
    public MePageInfo(int layoutType, int headUrl, int title) {
        this(layoutType, 1, headUrl, title, null);
    }

    public MePageInfo(int layoutType, int itemType, int headUrl, int title, Object object) {
        this.layoutType = layoutType;
        this.itemType = itemType;
        this.headUrl = headUrl;
        this.title = title;
        this.object = object;
    }

    public int getLayoutType() {
        return layoutType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getHeadUrl() {
        return headUrl;
    }

    public int getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isQuiet() {
        return quiet;
    }
}
