/*
 * Shows a camera preview in this fragment's layout and pushes it to an RTMP address through
 * LivePusher. The preview starts in onViewCreated, and pushing starts later through startStream
 * (address with a key) or startStreamDelayed (address with user query). Once the pusher reports
 * any status, playable turns false, every later push request is refused, and a dialog leads out of
 * the room. The address stays in RTMPDeliver.streamUrl and the key in streamKey. This lets
 * onResume restart the same kind of push that onStop stopped, unless pausePlayer set paused. Every
 * push start also runs a short fps check that can warn once.
 */
package com.tg.live.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.broadcast.LivePusher;
import com.example.deliver.RTMPDeliver;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.LiveParameter;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.util.ChannelUtils;

public class RtmpLiveFragment extends Fragment {

    /**
     * True only between registering the receiver in onViewCreated and unregistering it in
     * onDestroy, so it is unregistered at most once.
     */
    private boolean receiverRegistered;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the low-fps warning is shown; retryPlay then returns at once, so the warning
     * appears at most once per fragment.
     */
    private boolean errorShown;
    /**
     * Key from the last startStream call, or null after startStreamDelayed; restartStream uses it
     * to choose which start method to repeat.
     */
    private String streamKey;
    private FrameLayout liveRoot = null;

    private LivePusher player = null;
    /**
     * Becomes true only once a push has begun (for the delayed path, only when playUrl runs) and
     * is never reset here, so stopStream and restartStream act from then on.
     */
    private boolean streamStarted = false;
    /**
     * Set by pausePlayer and cleared by resumePlayer; while true, onResume and onStop leave the
     * stream alone.
     */
    private boolean paused = false;
    /**
     * Highest render fps seen by retryPlay; it is not reset between pushes, so a good earlier
     * sample counts for later checks.
     */
    private int bestLevel;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * While true, onStop skips stopStream.
     */
    private boolean stopped;
    /**
     * This is "preview playable" flag.
     * If it is false, will not push anything.
     */
    private boolean playable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup root = view.findViewById(R.id.live_root);
        liveRoot = (FrameLayout) root;

        // Init LivePusher.
        LiveParameter parameter = LiveParameter.getInstance();
        // Capture size and maximum rate come from the shared LiveParameter; liveRoot is handed to
        // the pusher as its container.
        player = new LivePusher(getActivity(), liveRoot, parameter.getnCaptureWidth(), parameter.getnCaptureHeight(), parameter.getnMaxRate());
        player.setChannelInfo(AppHolder.getInstance().getUserIdx(), ChannelUtils.getChannel(), 2, true);
        player.setCallback(new LivePusher.StatusListener() {
            @Override
            public void onStatus(final int status) {
                // Any status disables further pushing before the dialog is shown; the dialog is
                // posted to the UI thread and skipped when the fragment has no activity.
                playable = false;
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportStatus(status);
                    }
                });
            }

            private void reportStatus(int status) {
                showErrorDialog(status);
            }

            @Override
            public void onEvent(int event) {
            }
        });
        // The frame rate is set before the preview starts.
        player.setFrameRate(parameter.getnFrame());
        player.startPreview();

        // Register connectivity receiver.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity, so onDestroy must unregister it on that activity.
        getActivity().registerReceiver(connectivityReceiver, filter);
        receiverRegistered = true;
    }

    public void showErrorDialog(int status) {
        // The dialog can't be dismissed by back or by an outside touch; OK is the only way out,
        // and it casts the host to RoomActivity to exit the room, so the host must be a
        // RoomActivity.
        AlertDialog tips = new AlertDialog.Builder(getActivity())
                .setCancelable(false).setMessage("")
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    ((RoomActivity) getActivity()).exitRoom();
                }).create();
        tips.setCanceledOnTouchOutside(false);
        tips.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartStream does nothing until a push has started, so this only brings back a push
        // that onStop stopped.
        if (!paused) {
            restartStream();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!paused && !stopped) {
            stopStream();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed starts are dropped first, so playUrl can't run after the player is
        // stopped.
        handler.removeCallbacksAndMessages(null);
        player.stop();

        if (connectivityReceiver != null && receiverRegistered) {
            getActivity().unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    public void toggleCamera() {
        if (player != null) {
            player.toggleCamera();
        }
    }

    public void toggleMute() {
        if (player != null) {
            player.toggleMute();
        }
    }

    public void setFlashLight(boolean value) {
        if (player != null) {
            player.setFlashLight(value);
        }
    }

    public void setBeauty(boolean on) {
        if (player != null) {
            player.setBeauty(on);
        }
    }

    /**
     * Samples the render fps a few times, 100 ms apart; if the best value stays low,
     * shows a warning once.
     */
    public void retryPlay(final int retryTimes) {
        if (errorShown) {
            return;
        }

        // Calls 0 to 4 sample fps at 0, 100, 200, 300 and 400 ms, and call 5 decides. If the best
        // sample was 12, below 15, the warning shows; at 15 or more nothing happens.
        if (retryTimes >= 5) {
            if (bestLevel < 15 && getActivity() != null) {
                errorShown = true;
                new AlertDialog.Builder(getActivity())
                        .setMessage("")
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        } else {
            if (player == null) {
                return;
            }

            int fps = player.getRenderFps();
            if (fps > bestLevel) {
                bestLevel = fps;
            }
            // Posted on liveRoot, so the next sample runs on the main thread about 100 ms later.
            liveRoot.postDelayed(() -> retryPlay(retryTimes + 1), 100);
        }
    }

    public void pausePlayer() {
        paused = true;
        if (player != null) {
            player.pausePush();
        }
    }

    public void resumePlayer() {
        paused = false;
        if (player != null) {
            // Resuming restarts only audio on the pusher and does not start recording.
            player.startAudio();
        }
    }

    /**
     * Starts pushing to the given address.
     *
     * @param url Stream address, "%s" is replaced by the key.
     * @param key Stream key.
     * @return false when pushing is disabled.
     */
    public boolean startStream(String url, String key) {
        if (!playable) {
            return false;
        }
        streamKey = key;
        // Any running push is stopped before the new one starts, so one recording runs at a time.
        player.stopRecording();
        RTMPDeliver.streamUrl = url;
        // Every "%s" is replaced by the key, for example url "a/%s" with key "k" gives "a/k".
        String live = url.replace("%s", streamKey);
        player.startRecording(live);
        player.startAudio();

        retryPlay(0);
        streamStarted = true;
        return true;
    }

    public void startStreamDelayed(String url) {
        if (!playable) {
            return;
        }
        // A null key marks this as the delayed kind, which restartStream checks.
        streamKey = null;
        player.stopRecording();
        RTMPDeliver.streamUrl = url;
        // For user idx 7, params becomes url + "?useridx=7&token=" followed by the stored
        // password.
        final String params = url + "?useridx=" + AppHolder.getInstance().getUserIdx()
                + "&token=" + AppHolder.getInstance().getPassword();
        // Runs 2 s later on the main handler; streamStarted stays false until then.
        handler.postDelayed(() -> playUrl(params), 2000);
    }

    private void playUrl(String params) {
        player.startRecording(params);
        retryPlay(0);
        streamStarted = true;
    }

    public void stopStream() {
        if (streamStarted && player != null) {
            player.stopRecording();
        }
    }

    public void restartStream() {
        if (streamStarted) {
            if (streamKey != null) {
                startStream(RTMPDeliver.streamUrl, streamKey);
            } else {
                startStreamDelayed(RTMPDeliver.streamUrl);
            }
        }
    }

    /**
     * Handles only CONNECTIVITY_ACTION and returns early when the connectivity service is missing.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager == null) {
                    return;
                }

                manager.getActiveNetworkInfo();
            }
        }
    }
}
