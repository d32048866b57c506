// Stand-in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer-Android), not served here:
// the callback interface an SVGA animation view reports its playback to.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
