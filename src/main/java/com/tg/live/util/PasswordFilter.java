/*
 * Removes every character outside 0x20 to 0x7E from typed or pasted text.
 */
package com.tg.live.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only printable ASCII (letters, digits, symbols, space) into a password field.
 */
public class PasswordFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null while every character is accepted, and a null return tells the framework to
        // keep the input unchanged.
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean ok = c >= 0x20 && c <= 0x7E;
            // At the first rejected character it copies the accepted prefix, then appends each
            // later accepted character.
            if (!ok && kept == null) kept = new StringBuilder(source.subSequence(start, i));
            else if (ok && kept != null) kept.append(c);
        }
        return kept;
    }
}
