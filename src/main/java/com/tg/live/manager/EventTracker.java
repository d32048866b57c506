package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts clicks with the analytics SDK: the event id, and for a ClickParamType its value as the
 * label.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(ClickParam param) {
        if (param == null) return;
        if (param instanceof ClickParamType) {
            MobclickAgent.onEvent(AppHolder.getInstance(), param.getEvent(), ((ClickParamType) param).getType());
        } else {
            MobclickAgent.onEvent(AppHolder.getInstance(), param.getEvent());
        }
    }
}
