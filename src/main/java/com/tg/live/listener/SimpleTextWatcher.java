/*
 * TextWatcher whose three callbacks all have empty default bodies, so an implementer overrides
 * only the ones it actually needs.
 */
package com.tg.live.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本观察者类simple
 */
public interface SimpleTextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    default void afterTextChanged(Editable s) {

    }
}
