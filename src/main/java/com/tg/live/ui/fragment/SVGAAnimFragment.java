/*
 * Plays queued gifts one at a time in a centered vertical layout built in code: a 400×400 px image
 * and a sender/gift caption. Each gift stays at the head of the queue while it shows and is polled
 * after SHOW_MS by a callback posted on the root view, which then shows the next one. Once the
 * queue is empty, the fragment removes itself from its parent fragment manager.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.tg.live.entity.Gift;

import java.util.LinkedList;

/**
 * Full-screen gift animation over the room. Gifts queue up; each shows its animated icon with the
 * sender and gift name for 3 s, and the fragment removes itself when the queue is empty.
 */
public class SVGAAnimFragment extends Fragment {

    /**
     * How long each gift stays on screen before the next one.
     */
    private static final long SHOW_MS = 3000L;
    /**
     * The head of the queue is the gift now showing. It is only removed when its time is up, which
     * addGift relies on to tell whether playback is running.
     */
    private final LinkedList<Gift> queue = new LinkedList<>();
    private ImageView image;
    private TextView text;
    private View root;

    public static SVGAAnimFragment newInstance(Gift gift) {
        SVGAAnimFragment f = new SVGAAnimFragment();
        // The first gift is queued before any view exists. Playback starts from onCreateView.
        f.queue.add(gift);
        return f;
    }

    public void addGift(Gift gift) {
        queue.add(gift);
        // A size of 1 after adding means the queue was empty, so nothing is showing and playback
        // is restarted. A larger size means a gift is playing, and this one waits its turn. Before
        // the view exists, the gift just waits for onCreateView.
        if (root != null && queue.size() == 1) playNext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        image = new ImageView(getContext());
        text = new TextView(getContext());
        layout.addView(image, new LinearLayout.LayoutParams(400, 400));
        layout.addView(text);
        // root is set before playNext(), which needs it to post the delayed step.
        root = layout;
        playNext();
        return layout;
    }

    private void playNext() {
        Gift gift = queue.peek();
        if (gift == null) {
            // An empty queue ends playback by removing the fragment. The isAdded() check skips a
            // transaction on a fragment that is no longer attached.
            if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        text.setText(gift.getFromName() + " " + gift.getName());
        // A gift with no animated icon still shows its caption, but the image keeps whatever it
        // last showed.
        if (gift.getWebpIcon() != null) Glide.with(this).load(gift.getWebpIcon()).into(image);
        // After 3 s the shown gift is polled, and the next one plays only while the fragment is
        // still added, so a detached fragment stops the chain.
        root.postDelayed(() -> {
            queue.poll();
            if (isAdded()) playNext();
        }, SHOW_MS);
    }
}
