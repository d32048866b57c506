package com.tg.live.entity.event;

/** Show a page of the home screen by name. */
public class EventFragment {
    private String fragment;

    public EventFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment;
    }
}
