/*
 * Base dialog fragment that gives subclasses a transparent dialog with no title that closes on an
 * outside touch, guarded show methods, window layout helpers and dismiss notification. show drops
 * rapid repeat clicks and then calls showIfAbsent, which adds the fragment under its simple class
 * name unless it is already showing or present. On dismiss, the host activity, if it implements
 * DismissListener, and then each added listener receive that same class name. An optional
 * AlertDialog set by a subclass is closed first in dismiss and is preferred by getAlertDialog.
 */
package com.tg.live.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tg.live.R;
import com.tg.live.util.FastClick;
import com.tg.live.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogFragment extends DialogFragment {

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private List<DismissListener> dismissListeners;
    protected androidx.appcompat.app.AlertDialog alertDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and corners show
            // instead of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    public boolean isDialogShowing() {
        final Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void show(FragmentManager fm) {
        // FastClick decides whether this call came too soon after the last one; such calls are
        // dropped without showing.
        if (FastClick.isFastClick()) {
            return;
        }

        showIfAbsent(fm);
    }

    public void showIfAbsent(FragmentManager fragmentManager) {
        // A null manager or a dialog that is already visible means there is nothing to add.
        if (fragmentManager == null || isDialogShowing()) {
            return;
        }
        // The simple class name is the tag, so two instances of one dialog class cannot be added
        // to the same manager at once; onDismiss reports this same name.
        String tag = getClass().getSimpleName();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        // commitAllowingStateLoss lets the show go through even after the activity has saved its
        // state, at the cost of losing the add if that state is restored.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void showAtBottom() {
        // Bottom sheet style: full width and content height, with the custom popup animation; it
        // does nothing while getDialog() is null.
        applyWindowLayout(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showFullScreen() {
        // Unlike applyWindowLayout, this reads getDialog() without a null check, so it must only
        // be called while the dialog exists.
        WindowUtils.setSize(getDialog().getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setBackgroundRes(@DrawableRes int id){
        final Window window = getDialog().getWindow();
        if (window!=null){
            window.setBackgroundDrawableResource(id);
        }
    }

    public void applyWindowLayout(int gravity, int width, int height) {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowUtils.setGravity(window, gravity);
        WindowUtils.setSize(window, width, height);
        window.setWindowAnimations(R.style.Animation_CustomPopup);
    }

    public Dialog getAlertDialog() {
        // Returns the subclass's AlertDialog when one was assigned, otherwise the fragment's own
        // dialog, which may be null.
        return alertDialog != null ? alertDialog : getDialog();
    }

    @Override
    public void dismiss() {
        // The separate AlertDialog is closed explicitly, before the fragment itself is dismissed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Returns early only when the dialog is hidden and the fragment has no manager; if either
        // one is false, dismissal goes ahead.
        if (!isDialogShowing() && getFragmentManager() == null) {
            return;
        }

        // Allows dismissal after the state is saved, matching the commit used when showing.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base handling runs first, then notifications go out with the class-name tag used when
        // showing.
        super.onDismiss(dialog);

        String fragmentName = getClass().getSimpleName();

        FragmentActivity activity = getActivity();
        // The host activity is told before any listener added through addDismissListener.
        if (activity instanceof DismissListener) {
            ((DismissListener) activity).onDismiss(fragmentName);
        }

        if (dismissListeners == null) {
            return;
        }
        // Listeners are called in the order they were added, and null entries are skipped.
        for (DismissListener dismissListener : dismissListeners) {
            if (dismissListener == null) continue;
            dismissListener.onDismiss(fragmentName);
        }
    }

    @Override
    public void onDestroyView() {
        // clear disposes every subscription in the container but keeps it usable if a view is
        // created again, unlike dispose.
        clearDisposables();
        super.onDestroyView();
    }

    public void addDismissListener(DismissListener dismissListener) {
        // The list is created on first use; duplicates are kept, and a duplicate is notified once
        // for each time it was added.
        if (dismissListeners == null) {
            dismissListeners = new ArrayList<>();
        }
        dismissListeners.add(dismissListener);
    }

    protected final void clearDisposables() {
        disposables.clear();
    }

}
