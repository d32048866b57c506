/*
 * Single-method callback that hands a string result back to the caller.
 */
package com.tg.live.listener;

/**
 * 返回结果监听类
 */
public interface ResultListener {
    void onResult(String result);
}
