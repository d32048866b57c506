// Stand-in for the maker's ijkplayer module: com.tiange.rtmpplay.player.IjkPlayer. No stream decoder is bundled:
// play() keeps the address and reports STATE_PLAYING (the stream plays; no frames are drawn) until stop().
package com.tiange.rtmpplay.player;

import android.content.Context;

import com.tiange.rtmpplay.media.IjkVideoView;

public class IjkPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ERROR = -1;
    public static final int STATE_PLAYING = 2;

    public interface StateListener {
        void onStateChanged(int state);
    }

    private final IjkVideoView videoView;
    private StateListener stateListener;
    private String url;
    private boolean mute;
    private boolean playing;

    public IjkPlayer(Context context, IjkVideoView videoView) {
        this.videoView = videoView;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void play(String url) {
        this.url = url;
        playing = url != null && !url.isEmpty();
        if (stateListener != null) {
            stateListener.onStateChanged(playing ? STATE_PLAYING : STATE_ERROR);
        }
    }

    public void restart() {
        if (url != null) {
            play(url);
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPrepared() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void stop() {
        playing = false;
        if (stateListener != null) {
            stateListener.onStateChanged(STATE_IDLE);
        }
    }

    public void release() {
        stop();
        stateListener = null;
        url = null;
    }
}
