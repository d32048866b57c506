/*
 * Checks the guest-bind dialog fragment when it is shown through showIfAbsent. Its clause label
 * starts RegisterClauseActivity. A dismiss made straight after showIfAbsent leaves no fragment
 * under the "GuestBindDF" tag and no dialog showing.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.tg.live.R;
import com.tg.live.ui.activity.RegisterClauseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The guest-bind dialog's "用户协议" line opens the clause page. */
@RunWith(RobolectricTestRunner.class)
public class GuestBindDFTest {

    @Test
    public void clauseLineOpensTheClause() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuestBindDF dialog = GuestBindDF.newInstance(false);
        dialog.showIfAbsent(activity.getSupportFragmentManager());
        // Idling runs the pending show, so the dialog's view exists before it is clicked.
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.clause_label).performClick();
        assertEquals(RegisterClauseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Closing the dialog at once, before it has shown, leaves no dialog behind. */
    @Test
    public void dismissRightAfterShowLeavesNoDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuestBindDF dialog = GuestBindDF.newInstance(false);
        dialog.showIfAbsent(activity.getSupportFragmentManager());
        // dismiss comes before the looper has run the pending show; the idle that follows runs
        // them both.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // Both the fragment and its dialog are checked, because a dialog could still be showing
        // after the tag lookup comes back empty.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("GuestBindDF"));
        assertFalse(dialog.isDialogShowing());
    }
}
