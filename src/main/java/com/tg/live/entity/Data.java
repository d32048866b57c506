package com.tg.live.entity;

/**
 * Base of the screen data bundles that may come from the local cache or from the server.
 */
public abstract class Data {

    /** Where the data came from (cache or network), as the loader passes it. */
    protected final int cache;

    public Data(int cache) {
        this.cache = cache;
    }

    /** True when the bundle lacks what its screen needs to show. */
    public abstract boolean isEmpty();
}
