package com.tg.live.util;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tg.live.listener.SimpleTextWatcher;

/**
 * Enables a form's button only while its fields are filled: the first field, and the second when
 * there is one. After each change it calls {@link #onInputChanged()}.
 */
public class InputWatcher implements SimpleTextWatcher {

    private final EditText first;
    private final EditText second;
    private final View button;

    public InputWatcher(EditText first, EditText second, View button) {
        this.first = first;
        this.second = second;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = !TextUtils.isEmpty(first.getText())
                && (second == null || !TextUtils.isEmpty(second.getText()));
        button.setEnabled(filled);
        onInputChanged();
    }

    public void onInputChanged() {
    }
}
