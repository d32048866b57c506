/*
 * Shows the voice luck records held by VoiceLuckManager in a dialog anchored to the bottom of the
 * screen, switching between a list and an empty view. onViewCreated loads the records once.
 * onStart sets the window's size, position and animation each time the fragment starts.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.FragmentLuckRecordBinding;
import com.tg.live.entity.VoiceLuck;
import com.tg.live.manager.VoiceLuckManager;
import com.tg.live.ui.adapter.LuckRecordAdapter;
import com.tg.live.util.DensityUtil;

import java.util.List;

public class LuckRecordDF extends BaseDialogFragment {

    private FragmentLuckRecordBinding binding;
    private LuckRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.luck_record_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRecords();
    }

    private void loadRecords() {
        // Posts a luck-changed event with true, then reads the manager's current list once for
        // this dialog.
        VoiceLuckManager.getInstance().postLuckChanged(true);
        List<VoiceLuck> voiceLucks = VoiceLuckManager.getInstance().getVoiceLuckList();
        // A null or empty list shows the empty view and attaches no adapter or clear handler, so
        // clearRecords can only run after a list was shown and adapter is set.
        if (voiceLucks == null || voiceLucks.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(
                    getActivity(), LinearLayoutManager.VERTICAL, false));
            // The adapter receives the list object returned by the manager, and clearRecords
            // relies on that shared list.
            adapter = new LuckRecordAdapter(voiceLucks);
            binding.recyclerView.setAdapter(adapter);
            binding.clearView.setOnClickListener(this::clearRecords);
        }
    }

    private void clearRecords(View view) {
        VoiceLuckManager.getInstance().clearVoiceLuck();
        // Redraws all rows from the adapter's data; the visibility of the list and the empty view
        // is left unchanged.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Returns early when there is no dialog or window, leaving the layout untouched.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom at full width with a fixed 400 dp height converted to
        // pixels, and uses PopupWindowAnimStyle for its enter and exit animations.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PopupWindowAnimStyle;
        params.height = DensityUtil.dp2px(400.0F);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
