/*
 * Starts the app in Robolectric against a local ApiServer and RoomServer, then follows up to six
 * screens it opens, printing and picturing each one. startServer opens both servers on free ports
 * and publishes the ports and base URL as system properties before start runs. start can seed a
 * stored login, then launches the launcher intent and loops. Each pass reuses a singleTask
 * activity already in its own stack list or builds a new one. It then polls the main looper for up
 * to 8 seconds for the next started activity, tapping the negative button of any shown alert
 * dialog, and captures the screen with show. dialogs finds the dialogs whose context unwraps to an
 * activity, and collect gathers visible text from the view tree.
 */
package com.tg.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.net.socket.BaseSocket;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import server.ApiServer;
import server.RoomServer;
import server.Store;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README "Start"; not a test, run only by -Dtest=AppStart): the stand-in server on free ports, then
 * the app as the host starts it (Application, then the manifest's launcher activity), following each screen the app
 * opens: prints its activity and visible texts and saves target/screen-N-Activity.png. -Dapp.user=NAME starts as a
 * device where that seed account logged in before. An update dialog that can wait is answered "next time".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppHolder.class)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets each server pick a free port; the value start returns is kept as the port
        // property.
        System.setProperty("server.http.port", String.valueOf(ApiServer.start(0)));
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        System.setProperty("tg.server", "http://127.0.0.1:" + System.getProperty("server.http.port"));
        System.out.println("stand-in server: " + System.getProperty("tg.server") + ", room service port " + System.getProperty("server.socket.port"));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no matching seed account, a stays null, nothing is saved and the app starts as a
        // device with no stored login.
        Store.Account a = Store.get().findAccount(System.getProperty("app.user"));
        // Saves the account as the last login with login type 1 and the current time, so the app
        // finds it when it starts.
        if (a != null) ChatDao.getInstance(app).saveLogin(a.userId, a.password, a.idx, 1, System.currentTimeMillis());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(5)); // the device has been up a while (the app's tap guards read the clock)
        // The manifest's launcher intent; if it is null the loop below never runs and the servers
        // are simply stopped.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Live controllers in back-stack order, bottom first, so singleTask launches can find and
        // clear them.
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        // At most six screens; the loop also ends when no new activity is started within the wait
        // below.
        for (int n = 1; intent != null && n <= 6; n++) {
            ActivityController<? extends Activity> c = null;
            if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < stack.size(); i++) { // singleTask: the one in the stack takes the intent; those above it go
                    // Example: with stack [A, B, C] and an intent for B, c becomes B and C is
                    // destroyed while A is kept.
                    if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) c = stack.get(i);
                    else if (c != null) stack.get(i).destroy();
                }
                // Removes the matched controller and everything above it; the match is added back
                // on top at the stack.add below.
                if (c != null) stack.subList(stack.indexOf(c), stack.size()).clear();
            }
            // A reused controller was paused and stopped at the end of its last pass, so it takes
            // the intent and is restarted and resumed; a new one goes through the full setup.
            c = c != null ? c.newIntent(intent).restart().resume() : Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            stack.add(c);
            Activity activity = c.get();
            // Cleared so the wait below runs until the app starts another activity or the time
            // runs out.
            intent = null;
            // Eight seconds of real time in 50 ms sleeps; the real sleeps give work on other
            // threads time to run.
            for (long end = System.currentTimeMillis() + 8000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                main.idleFor(Duration.ofMillis(50)); // the app's clock keeps pace
                intent = shadowOf(app).getNextStartedActivity();
                // Dialogs are only looked at while no next activity has started and the activity
                // is not finishing.
                for (Dialog d : intent != null || activity.isFinishing() ? new ArrayList<Dialog>() : dialogs(activity)) {
                    // Only an AlertDialog's negative button counts; any other dialog gives null
                    // and is left alone.
                    View later = d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE) : null;
                    // A dialog without a visible negative button is never tapped; before a tap the
                    // screen is saved with a suffix, for example 3a.
                    if (later != null && later.isShown()) {
                        show(n + "a", activity);
                        later.performClick();
                    }
                }
            }
            // Captured after the wait, so the picture shows the screen as it was when the next one
            // started or the time ran out.
            show(String.valueOf(n), activity);
            c.pause().stop(); // the next screen covers it; a finished one goes, as the host does
            // destroy returns the same controller, so the finished activity is both destroyed and
            // taken off the stack.
            if (activity.isFinishing()) stack.remove(c.destroy());
        }
        // Logs the socket out before the servers stop.
        BaseSocket.getInstance().exitLogin();
        ApiServer.stop();
        RoomServer.stop();
    }

    /**
     * Collects the dialogs currently showing over this activity.
     */
    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == activity) shown.add(d);
        }
        return shown;
    }

    /** Prints the screen (the activity and its dialogs) and saves its picture. */
    private static void show(String n, Activity activity) throws Exception {
        // The decor view is the whole window, including the status and title areas the activity
        // draws.
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (Dialog d : dialogs(activity)) {
            texts.add("| dialog:");
            collect(d.getWindow().getDecorView(), texts);
        }
        // Named from the step and the activity's simple name, for example target/screen-3a-X.png
        // for activity X.
        File png = new File("target", "screen-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        System.out.println("screen " + n + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + ", picture " + png);
        System.out.println("  " + (texts.isEmpty() ? "(no text)" : String.join(" / ", texts)));
        // createBitmap rejects a zero size, so a root that was never laid out still gives a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap is transparent; the white fill gives the picture an opaque background.
        canvas.drawColor(0xFFFFFFFF);
        root.draw(canvas);
        for (Dialog d : dialogs(activity)) { // each dialog window centred over the activity
            View v = d.getWindow().getDecorView();
            // With the w360dp-h640dp-xhdpi screen (720x1280 px), a 600x400 px dialog is moved by
            // (60, 440).
            canvas.translate((root.getWidth() - v.getWidth()) / 2f, (root.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!v.isShown()) return;
        // Views of zero width or height take up no space on screen, so their text is not printed.
        if (v instanceof TextView && v.getWidth() > 0 && v.getHeight() > 0) {
            // An empty field prints its hint instead, so an empty input still shows what it asks
            // for.
            CharSequence s = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            // Blank texts are dropped and line breaks become spaces, so each text stays on the
            // single printed line.
            if (s != null && s.toString().trim().length() > 0) texts.add(s.toString().trim().replace('\n', ' '));
        }
        // Recurses into every child of a ViewGroup in child order, so texts are printed top of the
        // tree first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
