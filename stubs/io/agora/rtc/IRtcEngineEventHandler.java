// Stands in for io.agora.rtc.IRtcEngineEventHandler of the Agora RTC SDK (not served): only the
// speaker volume report that the voice room reads.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** One speaker of a volume report: the user id and a volume 0..255. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }
}
