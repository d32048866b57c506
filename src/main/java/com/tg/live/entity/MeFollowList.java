package com.tg.live.entity;

import java.util.List;

/** One page of the follow / fan list; page is the number of pages. */
public class MeFollowList {
    private List<MeFollow> list;
    private String page;

    public List<MeFollow> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }
}
