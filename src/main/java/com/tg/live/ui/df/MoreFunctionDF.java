/*
 * Builds a row of text items from the names array. Each tap dismisses the panel first, then passes
 * the item's type to the listener if one is set.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.base.BaseDialogFragment;

/** "More" panel of the room: 1 = screenshot, 2 = game. */
public class MoreFunctionDF extends BaseDialogFragment {

    public interface Listener {
        void onItem(int type);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        String[] names = {"截屏", "游戏"};
        for (int i = 0; i < names.length; i++) {
            // Types start at 1, so index 0 maps to 1 and index 1 maps to 2. The final copy lets
            // each click lambda capture its own value.
            final int type = i + 1;
            TextView item = new TextView(getContext());
            item.setText(names[i]);
            item.setPadding(40, 40, 40, 40);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onItem(type);
            });
            root.addView(item);
        }
        return root;
    }
}
