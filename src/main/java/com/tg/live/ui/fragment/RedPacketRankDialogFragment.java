/*
 * Builds a plain-text rank of one red packet: the user's own cash on the first line, then one
 * "nickname  cash" line per winner, under the sender's nickname as title.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tg.live.entity.RedPacketRank;

import java.util.ArrayList;
import java.util.List;

/** Who got how much of a red packet, with the user's own share. */
public class RedPacketRankDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle a = requireArguments();
        StringBuilder sb = new StringBuilder();
        sb.append(a.getInt("red_packet_own_cash")).append('\n');
        // The rank is not stored as a flat list. Element 0 of the parcelable list is itself the
        // List of RedPacketRank rows.
        ArrayList<?> wrapped = a.getParcelableArrayList("red_packet_rank_list");
        // An absent, empty or differently shaped list leaves only the own-cash line. Each inner
        // element is cast to RedPacketRank, so a different element type throws ClassCastException.
        if (wrapped != null && !wrapped.isEmpty() && wrapped.get(0) instanceof List) {
            for (Object o : (List<?>) wrapped.get(0)) {
                RedPacketRank r = (RedPacketRank) o;
                sb.append(r.getNickname()).append("  ").append(r.getCash()).append('\n');
            }
        }
        return new AlertDialog.Builder(requireContext()).setTitle(a.getString("nickname"))
                .setMessage(sb.toString()).setPositiveButton(android.R.string.ok, null).create();
    }
}
