/*
 * Binds FollowFragment's views. The constructor assigns the seven annotated fields by id, failing
 * when a required view is missing, and routes clicks on three header views to
 * FollowFragment.onClick. unbind reverses this by nulling the fields and removing the listeners.
 * Because target is cleared first, a second unbind throws IllegalStateException.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.live.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View followLiveView;

  private View lookMoreVoiceView;

  private View followVoiceView;

  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    View view;
    target.mFwLiveRecyclerView = Utils.findRequiredViewAsType(source, R.id.fw_live_recyclerView, "field 'mFwLiveRecyclerView'", RecyclerView.class);
    target.mFwVoiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.fw_voice_recyclerView, "field 'mFwVoiceRecyclerView'", RecyclerView.class);
    target.voiceNum = Utils.findRequiredViewAsType(source, R.id.voice_num, "field 'voiceNum'", TextView.class);
    target.liveNum = Utils.findRequiredViewAsType(source, R.id.live_num, "field 'liveNum'", TextView.class);
    target.mRecyclerVoice = Utils.findRequiredViewAsType(source, R.id.recycler_voice, "field 'mRecyclerVoice'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.show_voice = Utils.findRequiredViewAsType(source, R.id.show_voice, "field 'show_voice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_live, "method 'onClick'");
    followLiveView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap starts
    // the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_more_voice, "method 'onClick'");
    lookMoreVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_voice, "method 'onClick'");
    followVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // target is null only after an earlier unbind, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFwLiveRecyclerView = null;
    target.mFwVoiceRecyclerView = null;
    target.voiceNum = null;
    target.liveNum = null;
    target.mRecyclerVoice = null;
    target.swipeRefreshLayout = null;
    target.show_voice = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    followLiveView.setOnClickListener(null);
    followLiveView = null;
    lookMoreVoiceView.setOnClickListener(null);
    lookMoreVoiceView = null;
    followVoiceView.setOnClickListener(null);
    followVoiceView = null;
  }
}
