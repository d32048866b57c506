package com.tg.live.ui.module.voice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


/**
 * Covers the voice room when the service answers that the room has closed (entry result 4); its
 * button leaves the room.
 */
public class VoiceEmptyFragment extends Fragment {

    public static VoiceEmptyFragment newInstance() {
        return new VoiceEmptyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xF0202030);
        root.setClickable(true);
        TextView text = new TextView(c);
        text.setText("房间已关闭");
        text.setTextColor(0xFFFFFFFF);
        Button leave = new Button(c);
        leave.setText("离开");
        // the room screen's back handling leaves the room (asking first when on a seat)
        leave.setOnClickListener(v -> requireActivity().onBackPressed());
        root.addView(text);
        root.addView(leave);
        return root;
    }
}
