/*
 * Host callbacks for actions that web pages request through WebJsBridge. Each method has an empty
 * default, so implementers override only the actions they handle, and the rest do nothing.
 */
package com.tg.live.base;

public interface WebActionListener {

    default void onClose() {
    }

    default void onAspectRatio(float ratio) {
    }

    default void onShowUserCard(int idx) {
    }

    default void onEnterRoom(int typ, int roomId, int count, int idx, String fromUrl) {
    }

    default void onSaveImage(String url) {
    }

    /**
     * The discount arrives as a string and tranplane as a double, exactly as the page sent them.
     */
    default void onDiscountInfo(String discount, double tranplane) {
    }

    default void onShowGiftMenu() {
    }

    default void onDownload(String str) {
    }

    default void onEnterRoomWithRank(int typ, int roomid, int count, int idx, String fromUrl) {
    }

    default void onGoBack() {
    }
}
