/*
 * Checks what the live preview dialog reports through its ItemCheckListener. Each tap on start
 * calls onItemChecked with the chosen share channel as the position and the same-city setting as
 * the flag. exit calls onCancel.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.R;
import com.tg.live.listener.ItemCheckListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivePreviewDialogFragmentTest {

    @Test
    public void startReportsTheChosenShareAndLocation() {
        List<String> calls = new ArrayList<>();
        LivePreviewDialogFragment preview = new LivePreviewDialogFragment();
        preview.setListener(new ItemCheckListener() {
            @Override
            public void onItemChecked(int position, boolean checked) {
                calls.add(position + "," + checked);
            }

            @Override
            public void onCancel() {
                calls.add("exit");
            }

            @Override
            public void onDismiss() {
            }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Added with a tag but no container, so the fragment shows as a dialog and getDialog is
        // ready once commitNow returns.
        activity.getSupportFragmentManager().beginTransaction().add(preview, "LiveDialogFragment").commitNow();
        Dialog dialog = preview.getDialog();
        View start = dialog.findViewById(R.id.start);

        start.performClick(); // moments and "same city" are chosen at first
        dialog.findViewById(R.id.qq).performClick();
        dialog.findViewById(R.id.local).performClick();
        // QQ has now replaced moments and same city has been turned off, so this start reports
        // 3,false.
        start.performClick();
        dialog.findViewById(R.id.qq).performClick(); // tapping the chosen one clears it
        start.performClick();
        dialog.findViewById(R.id.exit).performClick();

        // The trace runs 2,true first, then 3,false after choosing QQ and clearing same city, then
        // 0,false after QQ is cleared, and last the exit.
        assertEquals("[2,true, 3,false, 0,false, exit]", calls.toString());
    }
}
