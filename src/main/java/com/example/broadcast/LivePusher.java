/*
 * Drives a camera-and-microphone live push. startPreview builds a GL preview sized to a 9:16 frame
 * and creates the video display and the AAC encoder. The encoders' callbacks copy each encoded
 * packet and hand it to one shared StreamSender, with millisecond timestamps measured from the
 * first packet of either stream. startRecording opens the sender toward an address, and stop tears
 * the encoders down and drops the sender, after which the callbacks discard data. While
 * setChannelInfo has turned stats on, each video frame ticks a PushMonitor whose flags trigger
 * loss checks, ping tasks and JSON reports, and ping results come back through the Handler; call
 * setCallback before startPreview and startPreview before startRecording.
 */
package com.example.broadcast;

import android.app.Activity;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.tiange.display.VideoEchoDisplay;
import com.android.tiange.encoder.AudioAACEncoder;
import com.example.stats.NetworkPingTask;
import com.example.stats.PushMonitor;
import com.example.stats.StatsUploader;

import java.util.Locale;

public class LivePusher {
    private FrameLayout previewContainer;
    /**
     * State codes held in state; the callbacks drop packets only while it equals stateIdle, so the
     * paused state still forwards anything the encoders emit.
     */
    private int stateIdle = 0;
    private int statePushing = 1;
    private int statePaused = 2;
    private AudioAACEncoder audioEncoder;
    private Activity activity = null;
    private GLSurfaceView glSurfaceView = null;
    /**
     * Wall-clock ms of the first audio or video packet since the last stop; both streams measure
     * from it, so they share one time base.
     */
    private long firstDataTime = 0;
    private long audioTimestamp = 0;
    private long videoTimestamp = 0;
    private StatusListener callback;
    /**
     * Overwritten by the constructor and passed to VideoEchoDisplay in startPreview.
     */
    private int bitrate = 600;

    /**
     * Status codes offered to listeners; the encoder callbacks forward their own nStatus values
     * unchanged.
     */
    public static int STATUS_NONE = 0;
    public static int STATUS_START = 1;
    public static int STATUS_PAUSE = 2;
    public static int STATUS_STOP = 3;
    public static int STATUS_RESUME = 4;
    public static int STATUS_DESTROY = 5;

    public interface StatusListener {
        public void onStatus(int status);
        public void onEvent(int event);
    }

    //播放相关的
    private int frameRate = 20;

    /**
     * Starts idle, so packets arriving before startPreview are dropped.
     */
    private int state = stateIdle;
    /**
     * Created eagerly and set to null by stop; nothing here creates it again, so a stopped pusher
     * cannot send again.
     */
    private StreamSender streamSender = new StreamSender();

    //编码推流相关的
    private int width = 0;
    private int height = 0;

    //统计用
    private PushMonitor pushMonitor = null;
    /**
     * Updated only by a handler message with what 2, from the ping task that startRecording
     * launches; reports and delay pings use it.
     */
    private String tsIp = "0.0.0.0";
    /**
     * Set once the first video frame arrives; reportStats does nothing before that.
     */
    private boolean statsEnabled = false;
    private String roomIp = "0.0.0.0";
    private String roomProxyIp = "0.0.0.0";
    private int platform = 3;
    private int userIdx;
    private int roomId;
    private String channelName = null;
    /**
     * Turned on by setChannelInfo; gates all monitoring in the video callback, the handler and
     * pausePush.
     */
    private boolean statsRunning = false;

    public LivePusher(Activity activity, ViewGroup parentView, int width, int height, int bitrate) {
        this.width = width;
        // Rounds to the nearest multiple of 16, halves going up: 540 gives (548/16)*16 = 544, and
        // 536 also gives 544. Only the width is rounded.
        this.width = ((width + 8) / 16) * 16;  //宽度变为16整数倍
        this.height = height;
        this.activity = activity;
        this.parentView = parentView;
        this.bitrate = bitrate;
    }

    /**
     * Creates and attaches views, so it belongs on the UI thread; it sets state to pushing, so
     * from here the callbacks start handing packets to the sender.
     */
    public void startPreview() {
        // 使用SurfaceView预览Camera数据
        glSurfaceView = new GLSurfaceView(activity);

        previewContainer = new FrameLayout(activity);
        if (parentView != null) {
            parentView.addView(previewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }else {
            activity.addContentView(previewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        // The audio encoder is created here but only started by startAudio.
        audioEncoder = new AudioAACEncoder(audioClient);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        defaultDisplay.getRealSize(size);
        float width = size.x;
        float height = size.y;
        // Short side over long side, so the comparison against 9/16 works in either orientation.
        float ratio = (width < height ? width / height : height / width);
        float targetRatio = 9f / 16f;
        float targetWidth = width;
        float targetHeight = height;
        // The small epsilon leaves near-exact 9:16 screens unchanged. A wider screen such as
        // 1536x2048 (ratio 0.75) gets a taller view: 2048*0.75/0.5625 = 2730.
        if (ratio - targetRatio > 0.00001) {
            targetHeight = (int) (height * (ratio / targetRatio));
        }else if (targetRatio - ratio > 0.00001) {
            targetWidth = (int) (width * (targetRatio / ratio));
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int)targetWidth, (int) targetHeight);
        previewContainer.addView(glSurfaceView, layoutParams);
        // The oversized view is shifted by half its overflow so it stays centred and both edges
        // are cropped equally: (2048-2730)/2 = -341 in the taller case, (1080-1316)/2 = -118 in
        // the wider one.
        if (targetHeight > height) {
            glSurfaceView.setTranslationY((height - targetHeight) / 2.0F);
        }
        if (targetWidth > width) {
            glSurfaceView.setTranslationX((width - targetWidth) / 2.0F);
        }

        // Receives the 16-aligned size from the constructor, not the screen size, plus
        // videoCallback as the sink for encoded H.264 frames.
        videoDisplay = new VideoEchoDisplay(activity, glSurfaceView, videoCallback,
                this.width, this.height, 1280, 720, bitrate);

        videoDisplay.OnResume();

        if (videoDisplay != null)
            videoDisplay.SetFramerate(frameRate);

        state = statePushing;

        // The listener reaches the sender only if setCallback ran before this call.
        if (callback != null)
            streamSender.setStatusListener(callback);
    }

    public void startAudio() {
        if (audioEncoder != null) {
            audioEncoder.start();
        }
    }

    /**
     * Needs startPreview first, since videoDisplay is used unguarded. The sender is started only
     * once; the address parameter shadows the tsIp field, which handler case 2 fills in later from
     * the ping task's reply.
     */
    public void startRecording(String tsIp) {
        videoDisplay.SetRecordingState(VideoEchoDisplay.En_RecordStart);
        if (streamSender != null) {
            if (!streamSender.isStarted()) {
                streamSender.start(tsIp);
                new NetworkPingTask(2, handler, tsIp, -1).start();
            }
        }
    }

    /**
     * Stops the sender but keeps it, so startRecording can start it again; stop, by contrast,
     * discards it.
     */
    public void stopRecording() {
        if (streamSender != null) {
            if (streamSender.isStarted()) {
                streamSender.stop();
            }
        }
    }

    private VideoEchoDisplay videoDisplay;

    /**
     * Clears previewContainer at once so a second call returns early, then posts the teardown to
     * the container's queue, where the views are removed and the display destroyed.
     */
    public void releaseView() {
        final FrameLayout container = previewContainer;
        if (container == null) {
            return;
        }
        previewContainer = null;
        container.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                ((ViewGroup)container.getParent()).removeView(container);
                videoDisplay.OnDestroy();
                videoDisplay.OnDelete();
                videoDisplay = null;
                previewContainer = null;
            }
        });
    }

    private VideoEchoDisplay.IVideoCallbak videoCallback = new VideoEchoDisplay.IVideoCallbak() {
        long lastFpsTime = 0;
        int frameCount = 0;

        // Reads streamSender into a local so that stop nulling the field cannot cause a null call
        // partway through this method.
        @Override
        public void OnH264Data(byte[] arr, int len, int flag) {
            if (state == stateIdle) {
                return;
            }

            statsEnabled = true;
            StreamSender sender = streamSender;
            if (sender == null) {
                return;
            }
            // Whichever stream delivers first sets firstDataTime. A video frame that does so is
            // stamped 0, and later frames get the elapsed ms: a frame 40 ms after the first packet
            // is stamped 40.
            if (firstDataTime == 0) {
                firstDataTime = System.currentTimeMillis();
            } else {
                videoTimestamp = System.currentTimeMillis() - firstDataTime;
            }

            if (lastFpsTime == 0) {
                lastFpsTime = firstDataTime;
            }
            long currentTimeStamp = System.currentTimeMillis();
            frameCount++;
            if (lastFpsTime != 0 && currentTimeStamp - lastFpsTime >= 1000) {
                frameCount = 0;
                lastFpsTime = currentTimeStamp;
            }

            // Sends a fresh array of exactly len bytes rather than the callback's buffer.
            byte[] copy = new byte[len];
            System.arraycopy(arr, 0, copy, 0, len);
            sender.sendVideo(copy, len, videoTimestamp, flag);

            // tick advances the monitor's timers and sets the flags read below; several can fire
            // on the same frame, and each leads to its own report or task.
            if (pushMonitor != null && statsRunning) {
                statsEnabled = true;
                pushMonitor.tick();
                // Packet loss above 5% (0.05) triggers an immediate report of type 2.
                if (pushMonitor.checkLossRate) {
                    float downlostRate = sender.getPacketLossRate();
                    Log.d("statsInfo", "开始检测丢包率 = " + downlostRate);
                    if (downlostRate > 0.05) {
                        pushMonitor.dataType = 2;
                        reportStats();
                    }
                }
                // Periodic report: type 3 when the last measured delay is under 500 ms, otherwise
                // type 2.
                if (pushMonitor.reportDue) {
                    Log.d("statsInfo", "10分钟时间到，发送数据 - 主播端");
                    if (pushMonitor.delay < 500) {
                        pushMonitor.dataType = 3;
                    }else {
                        pushMonitor.dataType = 2;
                    }
                    reportStats();
                }
                // Ping code 0 returns its result to handler case 0, where arg2 becomes the delay.
                if (pushMonitor.checkDelay) {
                    Log.d("statsInfo", "开始检测网络延时");
                    NetworkPingTask networkPingTask = new NetworkPingTask(0, handler, tsIp, -1);
                    networkPingTask.start();
                }
                if (pushMonitor.resetRates) {
                    Log.d("statsInfo", "每5分钟清空一次最近丢包率/丢帧率 - 主播端");
                    sender.resetRecentRates();
                }
            }
        }

        // Any encoder status is treated as final: everything is stopped and the view released
        // before the listener sees the code.
        @Override
        public void OnEncodeStatus(int nStatus) {
            onEncoderStopped();
            releaseView();
            if (callback != null) {
                callback.onStatus(nStatus);
            }
        }
    };

    public int getRenderFps() {
        if (videoDisplay != null) {
            return videoDisplay.GetRenderfps();
        }
        return 0;
    }

    public void onEncoderStopped() {
        stop();
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    private AudioAACEncoder.AudioClient audioClient = new AudioAACEncoder.AudioClient() {
        @Override
        public void OnAACData(byte[] arr, int len) {
            if (state == stateIdle) {
                return;
            }

            StreamSender sender = streamSender;
            if (sender == null) {
                return;
            }
            // Starting the shared clock here means video timestamps count from the first audio
            // packet if audio comes first.
            if (firstDataTime == 0) {
                firstDataTime = System.currentTimeMillis();
            }
            byte[] copy = new byte[len];
            System.arraycopy(arr, 0, copy, 0, len);
            sender.sendAudio(copy, len, audioTimestamp);
            audioTimestamp += 23;
        }

        @Override
        public void OnAudioStatus(int nStatus) {
            onEncoderStopped();
            releaseView();
            if (callback != null) {
                callback.onStatus(nStatus);
            }
        }
    };
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * pusher, so ping results are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (pushMonitor != null && statsRunning) {
                        pushMonitor.setDelay(msg.arg2);
                        // Only a delay strictly over 500 ms reports type 2; exactly 500 does not.
                        if (pushMonitor.delay > 500) {//数据延时超过500ms
                            Log.d("statsInfo", "数据延时超过500ms，发送数据 - 主播端");
                            pushMonitor.dataType = 2;
                            reportStats();
                        }
                    }
                    break;
                case 2:
                    tsIp = msg.obj.toString();
                    break;
            }
        }
    };

    /**
     * Sends a type 1 report before pausing; state moves to paused, and the packet callbacks still
     * forward data in that state.
     */
    public void pausePush() {
        if (statsRunning && pushMonitor != null) {
            Log.d("statsInfo", "开始上传主播信息");
            pushMonitor.dataType = 1;
            reportStats();
        }
        if (videoDisplay != null) {
            videoDisplay.OnPause();
        }
        if (audioEncoder != null)
            audioEncoder.Pause();
        state = statePaused;
    }

    public void toggleCamera() {
        if (videoDisplay != null)
            videoDisplay.switchCamera();
    }

    public void toggleMute() {
        if (audioEncoder != null) {
            audioEncoder.toggleMute();
        }
    }

    /**
     * Resets the timestamps and drops the sender; since the sender is not recreated, later packets
     * and startRecording do nothing. A second call skips the sender step because the field is
     * already null.
     */
    public void stop() {
        state = stateIdle;
        audioTimestamp = 0;
        firstDataTime = 0;
        videoTimestamp = 0;

        if (videoDisplay != null) {
            videoDisplay.OnDelete();
            videoDisplay.OnDestroy();
        }
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        if (streamSender != null) {
            streamSender.stop();
            streamSender = null;
        }
    }

    private ViewGroup parentView;

    public void setFlashLight(boolean on) {
        if (videoDisplay != null) {
            videoDisplay.switchLight(on);
        }
    }

    public void setBeauty(boolean on) {
        if (videoDisplay != null) {
            videoDisplay.switchBeauty(on);
        }
    }

    public void setCallback(StatusListener callback) {
        this.callback = callback;
    }

    /**
     * Gates in order: stats enabled by a first video frame, stats running, monitor and sender
     * present, and the monitor's own reportEnabled. Type 2 sends the packet loss rate and other
     * types the frame loss rate; the down rate passed from here is always 0.
     */
    private void reportStats() {
        if (statsEnabled && statsRunning) {
            Log.d("statsInfo", "主播端开始统计");
            StreamSender sender = streamSender;
            if (pushMonitor == null || sender == null) {
                return;
            }else if (!pushMonitor.reportEnabled) {
                return;
            }
            float uploadLostRate = 0;
            if (pushMonitor.dataType != 2) {
                uploadLostRate = sender.getFrameLossRate();
            }
            else {
                uploadLostRate = sender.getPacketLossRate();
            }
            sendStats(pushMonitor, 0, uploadLostRate);
        }
    }

    /**
     * The objs order must match the format placeholders one to one, 25 each; if a value's type
     * doesn't fit its specifier, such as a non-integer for %d, String.format throws
     * IllegalFormatConversionException.
     */
    private void sendStats(final PushMonitor pushMonitor, float downLostRate, float uplostRate) {
        Log.d("statsInfo", "数据准备中");
        Object[] objs = new Object[] {
                platform,
                pushMonitor.getAppName(activity.getBaseContext()),
                channelName != null ? channelName : pushMonitor.getChannelName(activity.getBaseContext()),
                "1.0.0",
                userIdx,
                pushMonitor.getSystemName(activity.getBaseContext()),
                pushMonitor.getDeviceModel(activity.getBaseContext()),
                pushMonitor.getSystemVersion(activity.getBaseContext()),
                pushMonitor.getSdkVersion(activity.getBaseContext()),
                pushMonitor.dataType,
                pushMonitor.delay == -1 ? 0 : pushMonitor.delay,
                roomId,
                pushMonitor.getBeginTime(),
                pushMonitor.getEndTime(),
                width,
                height,
                pushMonitor.getNetworkType(activity.getBaseContext()),
                tsIp,
                roomIp,
                roomProxyIp,
                downLostRate,
                uplostRate,
                pushMonitor.getCpuUsage(),
                pushMonitor.getMemoryUsage(activity.getBaseContext()),
                getRenderFps()
        };
        // Locale.US keeps a dot as the decimal separator; %f prints six decimals, so a loss of
        // 0.05 becomes 0.050000.
        String jsonString = String.format(Locale.US, "{\"Platform\":%d," +
                "\"AppName\":\"%s\"," +
                "\"ChannelName\":\"%s\"," +
                "\"AVMoudleVersion\":\"%s\"," +
                "\"Useridx\":%d," +
                "\"System\":\"%s\"," +
                "\"Device\":\"%s\"," +
                "\"Systemversion\":\"%s\"," +
                "\"Sdkversion\":\"%s\"," +
                "\"DataType\":%d," +
                "\"Delay\":%d," +
                "\"net\":[{" +
                    "\"Roomid\":%d," +
                    "\"Begin\":\"%s\"," +
                    "\"End\":\"%s\"," +
                    "\"Width\":%d," +
                    "\"Height\":%d," +
                    "\"Type\":%d," +
                    "\"Tsip\":\"%s\"," +
                    "\"Roomip\":\"%s\"," +
                    "\"Roomproxyip\":\"%s\"," +
                    "\"Uplostrate\":%f," +
                    "\"Realuplostrate\":%f," +
                    "\"Cpu\":%f," +
                    "\"Memory\":%f," +
                    "\"Framerate\":%d}]}", objs);
        // A delay of -1 is sent as 0 in the JSON and flagged to the uploader; the monitor is reset
        // after start is called, so the next report covers a fresh interval.
        StatsUploader statsUploader = new StatsUploader(jsonString, 0, tsIp, pushMonitor.delay == -1);
        statsUploader.start();
        pushMonitor.reset();
    }

    public void setChannelInfo(int userIdx, String channelName, int platform, boolean statsRunning)
    {
        this.userIdx = userIdx;
        this.roomIp = "";
        this.roomProxyIp = "";
        this.platform = platform;
        this.channelName = channelName;
        this.statsRunning = statsRunning;
        if (this.statsRunning) {
            if (pushMonitor == null) {
                pushMonitor = new PushMonitor();
            }
            pushMonitor.reset();
            pushMonitor.mode = 0;
        }
    }
}
