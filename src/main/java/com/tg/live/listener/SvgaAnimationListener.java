/*
 * SVGACallback with empty defaults for pause, repeat and step, so implementers supply only the
 * other callbacks.
 */
package com.tg.live.listener;

/**
 * 动画监听类
 */
public interface SvgaAnimationListener extends com.opensource.svgaplayer.SVGACallback {

    @Override
    default void onPause() {

    }

    @Override
    default void onRepeat() {

    }

    @Override
    default void onStep(int i, double v) {

    }
}
