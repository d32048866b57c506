// Stand-in for the maker's camera/GL render/H.264 encoder module: com.android.tiange.display.VideoEchoDisplay.
// No camera or encoder is bundled: the preview surface stays empty, no frame is rendered or encoded, so
// GetRenderfps() is 0 and the callback never receives H.264 data.
package com.android.tiange.display;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class VideoEchoDisplay {
    public static int En_RecordStart = 1;

    public interface IVideoCallbak {
        void OnH264Data(byte[] data, int len, int flag);

        void OnEncodeStatus(int status);
    }

    private final IVideoCallbak callback;
    private int framerate;
    private int recordingState;
    private boolean frontCamera = true;
    private boolean light;
    private boolean beauty;
    private boolean resumed;

    public VideoEchoDisplay(Activity activity, GLSurfaceView view, IVideoCallbak callback, int encodeWidth,
                            int encodeHeight, int previewWidth, int previewHeight, int bitrate) {
        this.callback = callback;
    }

    public void OnResume() {
        resumed = true;
    }

    public void OnPause() {
        resumed = false;
    }

    public void OnDestroy() {
        resumed = false;
        recordingState = 0;
    }

    public void OnDelete() {
        OnDestroy();
    }

    public void SetFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void SetRecordingState(int state) {
        recordingState = state;
    }

    /** Frames rendered in the last second: none without a camera. */
    public int GetRenderfps() {
        return 0;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void switchLight(boolean on) {
        light = on;
    }

    /** Beauty filter on/off; without a renderer it changes nothing on screen. */
    public void switchBeauty(boolean on) {
        beauty = on;
    }
}
