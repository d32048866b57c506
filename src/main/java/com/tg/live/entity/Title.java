package com.tg.live.entity;

/** An item that names a page of a tabbed pager (the tab's text). */
public interface Title {
    String getTitle();
}
