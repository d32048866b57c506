// Stand-in for the maker's microphone + AAC encoder module: com.android.tiange.encoder.AudioAACEncoder.
// No audio capture or encoder is bundled: start() records nothing, so the client never receives AAC data.
package com.android.tiange.encoder;

public class AudioAACEncoder {

    public interface AudioClient {
        void OnAACData(byte[] data, int len);

        void OnAudioStatus(int status);
    }

    private final AudioClient client;
    private boolean running;
    private boolean muted;

    public AudioAACEncoder(AudioClient client) {
        this.client = client;
    }

    public void start() {
        running = true;
    }

    public void Pause() {
        running = false;
    }

    public void stop() {
        running = false;
    }

    public void toggleMute() {
        muted = !muted;
    }
}
