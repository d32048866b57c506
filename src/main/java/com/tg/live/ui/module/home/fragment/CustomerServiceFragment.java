/*
 * Creates a BaseHomeFragment page through newInstance, which stores the given tab type in its
 * argument Bundle under "tab_key_type".
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.ui.fragment.BaseHomeFragment;

public class CustomerServiceFragment extends BaseHomeFragment {
    public static CustomerServiceFragment newInstance(int tabType) {
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        Bundle args = new Bundle();
        args.putInt("tab_key_type", tabType);
        fragment.setArguments(args);
        return fragment;
    }
}
