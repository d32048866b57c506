package com.tg.live.entity;

import java.util.List;

/**
 * /live/get_config.aspx: the settings list; entry 1 holds the cache version.
 */
public class ConfigList {

    private List<ConfigReal> list;

    public List<ConfigReal> getList() {
        return list;
    }
}
