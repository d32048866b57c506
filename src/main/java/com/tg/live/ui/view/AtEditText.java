package com.tg.live.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tg.live.entity.RoomUser;

/** Chat input that can insert an "@nick " mention at the cursor. */
public class AtEditText extends AppCompatEditText {

    public AtEditText(Context context) {
        super(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertAt(RoomUser user) {
        if (user == null) return;
        Editable text = getText();
        if (text == null) return;
        int start = Math.max(0, getSelectionStart());
        String mention = "@" + user.getNickname() + " ";
        // A typed "@" just before the cursor is completed rather than doubled.
        if (start > 0 && text.charAt(start - 1) == '@') {
            mention = mention.substring(1);
        }
        text.insert(start, mention);
        setSelection(Math.min(text.length(), start + mention.length()));
    }
}
