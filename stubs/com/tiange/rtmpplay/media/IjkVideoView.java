// Stand-in for the maker's ijkplayer module: com.tiange.rtmpplay.media.IjkVideoView, the surface a stream is
// drawn on. No decoder is bundled, so it stays black.
package com.tiange.rtmpplay.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {
    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }
}
