/*
 * Two-method callback that an implementer receives when a page starts or stops.
 */
package com.tg.live.listener;

/**
 * 页面的生命周期监听类
 */
public interface LifecycleListener {
    void onStart();

    void onStop();
}
