// Stands in for com.tg.agora.VoiceEngineListener of the maker's Agora wrapper module (not served):
// the callbacks the voice engine gives the voice room screen.
package com.tg.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface VoiceEngineListener {

    void onTalkingChanged(int uid, boolean talking);

    void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakerInfos);
}
