package com.tg.live.entity;

import java.util.List;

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
