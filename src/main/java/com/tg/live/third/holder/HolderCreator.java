package com.tg.live.third.holder;

/**
 * Makes a new page holder for a banner page (e.g. {@code AdBannerHolder::new}).
 */
public interface HolderCreator<H> {
    H createHolder();
}
