/*
 * Lists the quick phrases from ConfigManager in a plain ListView. The height given to newInstance
 * is applied in onStart to a window anchored at the bottom and filling the width; zero or less
 * falls back to wrap content. A tap passes the phrase to the message listener and dismisses. When
 * the view is torn down, the dismiss listener receives this class's simple name.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.DismissListener;
import com.tg.live.manager.ConfigManager;

import java.util.List;

/** Quick-phrase list shown in place of the keyboard; a tap sends that phrase. */
public class FasterMsgDF extends BaseDialogFragment {

    public interface MessageListener {
        void onFasterMsg(String msg);
    }

    private MessageListener messageListener;
    private DismissListener dismissListener;

    public static FasterMsgDF newInstance(int height) {
        FasterMsgDF df = new FasterMsgDF();
        Bundle args = new Bundle();
        // The height is kept in the arguments rather than a field, so it survives when the
        // fragment is recreated.
        args.putInt("height", height);
        df.setArguments(args);
        return df;
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> phrases = ConfigManager.getInstance().getQuickSpeakingList();
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, phrases));
        list.setOnItemClickListener((p, v, pos, id) -> {
            // The listener runs before dismiss, so the phrase is delivered while the dialog is
            // still attached.
            if (messageListener != null) messageListener.onFasterMsg(phrases.get(pos));
            dismiss();
        });
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT,
                requireArguments().getInt("height") > 0 ? requireArguments().getInt("height") : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dismissListener != null) dismissListener.onDismiss(FasterMsgDF.class.getSimpleName());
    }
}
