/*
 * Walks PhoneActivity's fragment steps in two flows, with TestServer's Store behind the requests.
 * Registration starts from the login page's register link. It goes from the number page to the
 * code and password page, then the finish page, then RegisterResultActivity. It then logs in again
 * and expects HomeActivity with new_user true and, after a second of main-looper time, the
 * recommended room dialog. Binding starts logged in with phone_action set to bind, asks for the
 * login password, then a number and a code. It ends when the activity finishes with the number on
 * the Store account. Each flow also checks the message a bad input gets. page() returns the
 * fragment in content_layout, which is how each step is detected.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.tg.live.R;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.PhoneActionCaptchaFragment;
import com.tg.live.ui.fragment.PhoneActionFinishFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.RoomServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone flows of PhoneActivity against the stand-in server: registering from the login page (number,
 * code and password, sex) makes an account whose first login reaches Home as a new user, who is offered a
 * recommended room; binding from the phone-bind prompt stores the number on the account. Each keeps its
 * input messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    @After
    public void tearDown() {
        BaseSocket.getInstance().exitLogin();
        // Stopping the room server here lets each test start its own on a new port.
        RoomServer.stop();
    }

    @Test
    public void registerMakesAnAccountThatLogsInAsNewUser() throws Exception {
        Store store = TestServer.start();
        // The socket port is set before any page is built, so the later login reaches this run's
        // room server.
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = first.get();
        TestServer.view(login.getWindow().getDecorView(), login.getString(R.string.register)).performClick();
        // The register link starts the next page at once, so the intent is read without waiting.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("register", next.getStringExtra("phone_action"));
        first.destroy(); // each page leaves the app's events once done, as the finished ones do

        // The phone page is built from the very intent the login page started, so it gets
        // phone_action register.
        ActivityController<PhoneActivity> c = Robolectric.buildActivity(PhoneActivity.class, next).setup();
        PhoneActivity phone = c.get();
        EditText number = phone.findViewById(R.id.phone_num);
        // 23812345678 is refused with the format message without leaving the page; the 138 number
        // below is accepted.
        number.setText("23812345678");
        phone.findViewById(R.id.next).performClick();
        assertEquals(phone.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        number.setText("13812345678");
        phone.findViewById(R.id.next).performClick();
        // Moving on to the code page waits on a request, so the fragment swap is polled.
        TestServer.await("the code page", () -> page(phone) instanceof PhoneActionCaptchaFragment);

        View codePage = page(phone).requireView();
        ((EditText) codePage.findViewById(R.id.captcha)).setText("246810");
        ((EditText) codePage.findViewById(R.id.password)).setText("abc12");
        // abc12 has five characters and is refused through the password layout's error; abc123,
        // with six, goes through.
        codePage.findViewById(R.id.next).performClick();
        // String.valueOf is used because getError returns a CharSequence, which may not equal the
        // String.
        assertEquals(phone.getString(R.string.password_length_tip),
                String.valueOf(((TextInputLayout) codePage.findViewById(R.id.password_layout)).getError()));
        ((EditText) codePage.findViewById(R.id.password)).setText("abc123");
        codePage.findViewById(R.id.next).performClick();
        TestServer.await("the last step", () -> page(phone) instanceof PhoneActionFinishFragment);

        // The finish page's button sends the registration; the account is in the Store by the time
        // RegisterResultActivity starts.
        page(phone).requireView().findViewById(R.id.next).performClick();
        Intent[] started = new Intent[1];
        TestServer.await("the result page", () -> (started[0] = shadowOf(phone).getNextStartedActivity()) != null);
        assertEquals(RegisterResultActivity.class.getName(), started[0].getComponent().getClassName());
        // The Store finds the new account by its phone number.
        assertNotNull(store.findAccount("13812345678"));
        c.destroy();

        ActivityController<RegisterResultActivity> r = Robolectric.buildActivity(RegisterResultActivity.class, started[0]).setup();
        RegisterResultActivity result = r.get();
        TestServer.view(result.getWindow().getDecorView(), result.getString(R.string.ok)).performClick();
        r.destroy();
        // The login page is built from the intent the result page's OK started.
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class, shadowOf(result).getNextStartedActivity()).setup();
        LoginActivity again = second.get();
        // Only the password is typed; the account field is expected to come filled from the result
        // page's intent.
        TestServer.<EditText>view(again.getWindow().getDecorView(), "密码").setText("abc123");
        TestServer.view(again.getWindow().getDecorView(), "登录").performClick();
        TestServer.await("the home page", () -> (started[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        // new_user true marks a first login, where the existing tester login gets false.
        assertTrue(started[0].getBooleanExtra("new_user", false));
        second.destroy();
        // HomeActivity is built from the started intent so that it sees new_user.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, started[0]).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the new user's recommended room comes after a moment
        TestServer.await("the recommended room", () -> home.get().getSupportFragmentManager()
                .findFragmentByTag("recommendRoomDialogFragment") != null);
        home.destroy();
    }

    @Test
    public void bindStoresThePhoneOnTheAccount() throws Exception {
        TestServer.start();
        // login returns the Store's account object, so the bind can be checked on its phone field
        // afterwards.
        Store.Account tester = TestServer.login(10010);
        // phone_action bind puts the page into the binding flow, which first asks for the login
        // password.
        ActivityController<PhoneActivity> c = Robolectric.buildActivity(PhoneActivity.class,
                new Intent().putExtra("phone_action", "bind").putExtra("need_skip", true)).setup();
        PhoneActivity phone = c.get();
        // 123456 is tester's login password; it opens the number page.
        TestServer.<EditText>view(phone.getWindow().getDecorView(), "请输入登录密码").setText("123456");
        TestServer.view(phone.getWindow().getDecorView(), phone.getString(R.string.ok)).performClick();
        // The number field is not there until the password step is done, so it is polled for.
        TestServer.await("the number page", () -> phone.findViewById(R.id.phone_num) instanceof EditText);
        ((EditText) phone.findViewById(R.id.phone_num)).setText("13912345678");
        phone.findViewById(R.id.next).performClick();
        TestServer.await("the code page", () -> page(phone) instanceof PhoneActionCaptchaFragment);

        View codePage = page(phone).requireView();
        // In the bind flow the password field is gone, and only the code is asked for.
        assertEquals(View.GONE, codePage.findViewById(R.id.password_layout).getVisibility());
        codePage.findViewById(R.id.next).performClick();
        // An empty code is refused with code_format_zero, and the page stays.
        assertEquals(phone.getString(R.string.code_format_zero), ShadowToast.getTextOfLatestToast());
        ((EditText) codePage.findViewById(R.id.captcha)).setText("1357");
        codePage.findViewById(R.id.next).performClick();
        // The bind ends by finishing the activity, which is the sign to check the account.
        TestServer.await("the bind", () -> phone.isFinishing());
        // tester is the Store's own Account object, so its phone field shows the server-side
        // change.
        assertEquals("13912345678", tester.phone);
        c.destroy();
    }

    private static Fragment page(PhoneActivity phone) {
        // Each step replaces the fragment in content_layout, so this is whichever step is showing.
        return phone.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }
}
