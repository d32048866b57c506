package com.tg.live.ui.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** Treasure-box badge showing how many boxes the user holds. */
public class BoxView extends AppCompatTextView {

    private int boxNum;

    public BoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setBoxNum(int num) {
        boxNum = Math.max(0, num);
        setText(String.valueOf(boxNum));
    }

    /** Adds (or with a negative count removes) boxes. */
    public void updateBoxCount(int count) {
        setBoxNum(boxNum + count);
    }
}
