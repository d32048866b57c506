// Stands in for com.tg.agora.AgoraVoiceRoomFragment of the maker's Agora wrapper module (not served), a
// headless fragment that joins an Agora voice channel. This plain stand-in joins nothing: it keeps the
// channel, the user and the switches the screen sets (mute, room mute, local voice, broadcaster), and
// reports no speaker and no talking state, since no audio is captured or received.
package com.tg.agora;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class AgoraVoiceRoomFragment extends Fragment {

    private VoiceEngineListener listener;
    private boolean muteLocal;
    private boolean muteRoom;
    private boolean localVoice = true;
    private boolean broadcaster;

    public static AgoraVoiceRoomFragment newInstance(String channel, int uid, String info, boolean broadcaster) {
        AgoraVoiceRoomFragment f = new AgoraVoiceRoomFragment();
        Bundle args = new Bundle();
        args.putString("channel", channel);
        args.putInt("uid", uid);
        args.putString("info", info);
        args.putBoolean("broadcaster", broadcaster);
        f.setArguments(args);
        f.broadcaster = broadcaster;
        return f;
    }

    public void setVoiceEngineListener(VoiceEngineListener listener) {
        this.listener = listener;
    }

    public void muteLocalAudio(boolean mute) {
        muteLocal = mute;
    }

    public void muteRoomVoice(boolean mute) {
        muteRoom = mute;
    }

    public void enableLocalVoice(boolean enable) {
        localVoice = enable;
    }

    public void setBroadcaster(boolean broadcaster) {
        this.broadcaster = broadcaster;
    }

    /** No engine here: nothing was joined, so leaving only forgets the listener. */
    public void leaveChannel() {
        listener = null;
    }
}
