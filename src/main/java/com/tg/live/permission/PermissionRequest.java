/*
 * Runtime permission request, set up by chained calls and run by request(). Permissions not yet
 * held are asked for through a headless RequestFragment added to the activity behind the context.
 * The fragment's answer comes back to deliver, which tells one of the three actions. When every
 * permission is already held, the fragment is skipped and the granted action is told at once. When
 * no activity stands behind the context, the missing permissions are reported as refused without
 * asking.
 */
package com.tg.live.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks for runtime permissions: those already held go straight to {@link #onGranted}; the others are
 * asked for through a headless fragment of the activity, and the answer calls onGranted with all of
 * them or onDenied with the ones refused.
 */
public class PermissionRequest {

    /**
     * Callback for one outcome: on success it gets the full requested list, otherwise only the
     * refused permissions.
     */
    public interface Action {
        void onAction(List<String> permissions);
    }

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    /**
     * Forms the fragment tag suffix in full, and is cut to its low 8 bits as the code passed to
     * the platform.
     */
    private int requestCode;
    private boolean rationale;
    private Action granted;
    private Action denied;
    /**
     * Any of the three actions may stay null, and deliver then says nothing for that outcome. When
     * neverAsk is null, final refusals fall back to denied.
     */
    private Action neverAsk;

    private PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest rationale(boolean rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionRequest onGranted(Action action) {
        granted = action;
        return this;
    }

    public PermissionRequest onDenied(Action action) {
        denied = action;
        return this;
    }

    /** Refused with "don't ask again": told instead of onDenied when every refusal is final. */
    public PermissionRequest onNeverAsk(Action action) {
        neverAsk = action;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // A context with no FragmentActivity behind it, such as the application, gives null here.
        FragmentActivity activity = findActivity(context);
        // An empty permission list also lands here, so granted gets an empty list.
        if (missing.isEmpty()) {
            deliver(permissions, new ArrayList<>());
        } else if (activity == null) {
            // With no activity to ask from, the missing permissions are passed as refused. isFinal
            // is false without an activity, so denied is told, not neverAsk.
            deliver(permissions, missing);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            fragment.asked = missing.toArray(new String[0]);
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state, where commit would throw.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, "permission_" + requestCode).commitAllowingStateLoss();
        }
    }

    /**
     * all is handed to granted whole, including permissions that were held before the request.
     */
    private void deliver(List<String> all, List<String> refused) {
        if (refused.isEmpty()) {
            if (granted != null) granted.onAction(all);
        } else if (neverAsk != null && isFinal(refused)) {
            neverAsk.onAction(refused);
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With no names given, the loop does not run and the answer is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (!hasPermission(context, p)) return false;
        }
        return true;
    }

    private boolean isFinal(List<String> refused) {
        FragmentActivity activity = findActivity(context);
        if (activity == null) return false;
        for (String p : refused) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return false;
        }
        return true;
    }

    /**
     * Walks the chain of base contexts until it meets a FragmentActivity. A context that is not a
     * ContextWrapper ends the walk with null.
     */
    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Dialog that sends the user to the app's settings page to grant what was refused. */
    public static void showSettingsDialog(Fragment fragment, int message, int positive, int negative,
                                          DialogInterface.OnClickListener onNegative) {
        // A fragment that is no longer attached has no context, and then no dialog is shown.
        if (fragment.getContext() != null) showSettingsDialog(fragment.getContext(), message, positive, negative, onNegative);
    }

    /**
     * message, positive and negative are string resource ids. The positive button opens this app's
     * details page in the system settings.
     */
    public static void showSettingsDialog(Context context, int message, int positive, int negative,
                                          DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positive, (d, w) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null))))
                .setNegativeButton(negative, onNegative).show();
    }

    /** Headless fragment that asks for the permissions and hands the answer back. */
    public static class RequestFragment extends Fragment {
        /**
         * Both fields are set by request() before the fragment is added. A fragment that the
         * framework recreates on its own gets neither.
         */
        PermissionRequest request;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without a request there is nothing to answer, so the fragment removes itself without
            // asking.
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Only the low 8 bits are passed, so 300 becomes 44. The result handler below never
            // reads the code.
            requestPermissions(asked, request.requestCode & 0xff);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] names, @NonNull int[] results) {
            List<String> refused = new ArrayList<>();
            // An empty answer means the request was interrupted, so every asked permission counts
            // as refused.
            if (names.length == 0) Collections.addAll(refused, asked);
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) refused.add(names[i]);
            }
            // The fragment is removed before delivering, so each fragment answers only once.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.deliver(request.permissions, refused);
        }
    }
}
