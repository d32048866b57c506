/*
 * Shows a checkable list of users plus a final "select all" row. Both kinds of row stay in step:
 * the last row is checked only while every user row is checked, and toggling it sets every row.
 * Rows can be toggled by the adapter's callback or by updateUser. When the window is dismissed,
 * the users still checked are passed to the Listener.
 */
package com.tg.live.ui.module.voice.df;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.entity.GiftRoomUser;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.module.voice.adapter.GiftReceiverAdapter;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel's recipient picker: one checkable row per seated user and a last "select all"
 * row. When it closes the listener gets the users left checked.
 */
public class GiftRoomPopup extends PopupWindow implements GiftReceiverAdapter.OnCheckedChangeListener {

    /**
     * Receives the checked users once per dismissal, possibly as an empty list.
     */
    public interface Listener {
        void onRoomUsersChanged(List<RoomUser> roomUsers);
    }

    /**
     * The user rows copied from the caller, followed by one "select all" row with a null user.
     * Index size−1 is always that last row, and loops over users stop before it.
     */
    private final List<GiftRoomUser> rows;
    private final GiftReceiverAdapter adapter;
    private Listener listener;

    public GiftRoomPopup(Context context, List<GiftRoomUser> users) {
        super(context);
        // Copying keeps the caller's list from gaining the extra row. The GiftRoomUser objects
        // themselves are shared, so check changes show in the caller's objects too.
        rows = new ArrayList<>(users);
        // The select-all row starts checked only if there is at least one user and all are
        // checked. E.g. 3 users with 2 checked gives false, and 0 users gives false.
        boolean all = !rows.isEmpty();
        for (GiftRoomUser u : rows) all &= u.isCheck();
        rows.add(new GiftRoomUser(null, all));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GiftReceiverAdapter(context, rows);
        adapter.setOnCheckedChangeListener(this);
        list.setAdapter(adapter);
        // The semi-opaque dark color is set on the list, since the window background itself is
        // transparent.
        list.setBackgroundColor(0xE6222222);
        setContentView(list);
        setWidth(DensityUtil.dp2px(160));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside or back
        // dismiss the window, which then triggers notifyChecked.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reporting on dismiss sends the final selection once, not on every toggle.
        setOnDismissListener(this::notifyChecked);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Opens above the anchor (the recipient button of the panel). */
    public void show(View anchor, Context context) {
        // The content is measured unconstrained first, so its height is known before the window is
        // placed.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The vertical offset moves the window up by the anchor's height plus its own, so its
        // bottom lines up with the anchor's top. E.g. a 100 px anchor and a 300 px list give yoff
        // −400.
        showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight(), Gravity.START);
    }

    /** Checks the row of a user picked elsewhere (e.g. from a user card) while open. */
    public void updateUser(RoomUser user) {
        // Users are matched by idx, and every matching row is checked. A user with no row leaves
        // the rows as they were, apart from the select-all row being recomputed.
        for (int i = 0; i < rows.size() - 1; i++) {
            if (rows.get(i).getRoomUser().getIdx() == user.getIdx()) {
                rows.get(i).setCheck(true);
            }
        }
        // The select-all row is recomputed because checking a user may complete the set.
        updateAllRow();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(boolean isChecked, int position) {
        // A toggle of the last row sets every row, itself included, to the same state. Any other
        // toggle changes one row and then re-derives the select-all row.
        if (position == rows.size() - 1) {
            for (GiftRoomUser u : rows) u.setCheck(isChecked);
        } else {
            rows.get(position).setCheck(isChecked);
            updateAllRow();
        }
        // The whole list is redrawn because a single toggle can change the select-all row or every
        // row.
        adapter.notifyDataSetChanged();
    }

    /**
     * With no user rows the loop does not run and the select-all row becomes checked. This only
     * happens when the user list is empty.
     */
    private void updateAllRow() {
        boolean all = true;
        for (int i = 0; i < rows.size() - 1; i++) all &= rows.get(i).isCheck();
        rows.get(rows.size() - 1).setCheck(all);
    }

    /**
     * Collects checked users in row order, skipping the select-all row and its null user.
     */
    private void notifyChecked() {
        List<RoomUser> checked = new ArrayList<>();
        for (int i = 0; i < rows.size() - 1; i++) {
            if (rows.get(i).isCheck()) checked.add(rows.get(i).getRoomUser());
        }
        if (listener != null) listener.onRoomUsersChanged(checked);
    }
}
