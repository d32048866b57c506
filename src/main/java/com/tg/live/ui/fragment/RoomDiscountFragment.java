/*
 * Shows a web page in a data-bound layout, loading the address passed as the "room_discount"
 * string argument.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.AbstractWebBinding;

/** Room discount offer: the offer page ("room_discount" url); "discount_info" is the discount. */
public class RoomDiscountFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractWebBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_room_discount, container, false);
        // requireArguments() throws IllegalStateException when no arguments were set. A missing
        // key only leaves the web view blank, because nothing is loaded for a null url.
        String url = requireArguments().getString("room_discount");
        if (url != null) binding.webView.loadUrl(url);
        return binding.getRoot();
    }
}
