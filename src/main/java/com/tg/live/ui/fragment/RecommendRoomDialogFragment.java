/*
 * Builds a tip dialog naming the recommended anchor from a serialized RoomHome argument. Both
 * buttons end in close(), which hands closing to an optional OnCloseListener or else dismisses the
 * dialog itself. Only OK with a room present also navigates into that room.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RoomHome;
import com.tg.live.util.RoomNavigator;

/**
 * Offers a new user the recommended live room (argument "key_room_home"): enter it, or close.
 */
public class RecommendRoomDialogFragment extends BaseDialogFragment {

    /**
     * Callback that takes over closing from the dialog. When it is set, close() does not dismiss
     * on its own.
     */
    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener onCloseListener;

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing arguments bundle or key gives a null room. The message then shows an empty
        // name, and OK only closes.
        RoomHome room = getArguments() == null ? null : (RoomHome) getArguments().getSerializable("key_room_home");
        String name = room == null ? "" : room.getNickname();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tip)
                .setMessage("为你推荐主播 " + name + "，去看看吧")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Entering runs before close(), so the room is opened while the dialog and its
                    // activity are still attached.
                    if (room != null) RoomNavigator.enterRoom(getActivity(), room);
                    close();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> close())
                .create();
    }

    /**
     * Either the listener or dismiss() runs, never both, so a listener that is set must see to
     * removing the dialog.
     */
    private void close() {
        if (onCloseListener != null) {
            onCloseListener.onClose();
        } else {
            dismiss();
        }
    }
}
