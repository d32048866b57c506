/*
 * Builds and shows two-button AlertDialogs through one private show method. The public overloads
 * differ in which of title, button labels and cancel action they pass. The shared instance holds
 * no state, and dismiss closes any of the given dialogs that are showing.
 */
package com.tg.live.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Confirmation dialogs.
 */
public class DialogUtil {

    private static final DialogUtil INSTANCE = new DialogUtil();

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Null entries and dialogs already hidden are skipped, so it can be given dialogs that were
     * never created.
     */
    public static void dismiss(Dialog... dialogs) {
        for (Dialog d : dialogs) {
            if (d != null && d.isShowing()) d.dismiss();
        }
    }

    public AlertDialog showConfirm(Context context, String message, Runnable onOk) {
        return show(context, null, message, null, null, onOk, null);
    }

    /** Message with named buttons: positive runs onOk, negative only closes. */
    public AlertDialog showConfirm(Context context, String message, String positive, String negative, Runnable onOk) {
        return show(context, null, message, positive, negative, onOk, null);
    }

    public AlertDialog showConfirm(Context context, String title, String message, Runnable onOk, Runnable onCancel) {
        return show(context, title, message, null, null, onOk, onCancel);
    }

    private AlertDialog show(Context context, String title, String message, String positive, String negative,
                             Runnable onOk, Runnable onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        // A null label falls back to the platform's OK and Cancel strings, while an empty label is
        // kept as given.
        builder.setPositiveButton(positive != null ? positive : context.getString(android.R.string.ok),
                (d, w) -> {
                    if (onOk != null) onOk.run();
                });
        builder.setNegativeButton(negative != null ? negative : context.getString(android.R.string.cancel),
                (d, w) -> {
                    if (onCancel != null) onCancel.run();
                });
        // Returns the shown dialog so the caller can dismiss it later.
        return builder.show();
    }
}
