package com.tg.live.third.banner;

/**
 * Tap on a banner page; position is the index in the banner's item list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
