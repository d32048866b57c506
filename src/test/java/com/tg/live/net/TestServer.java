package com.tg.live.net;

import com.tg.live.AppHolder;
import com.tg.live.util.UrlUtil;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Store;

import static org.junit.Assert.fail;

/**
 * Starts the stand-in server (stubs/server) in the test JVM on a free port and points the app's base URLs at it.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Starts the server unless it runs, resets its data to the seed, and returns the store. */
    public static synchronized Store start() throws Exception {
        int port = ApiServer.port();
        if (port < 0) {
            port = ApiServer.start(0);
        }
        UrlUtil.setBaseUrl("http://127.0.0.1:" + port); // every base (tg.server.* unset) is this server
        return Store.reset();
    }

    /** Logs the app in to the running room service through BaseSocket as a seed account; returns the login's answer. */
    public static com.tg.live.entity.event.EventLogin socketLogin(String account) throws Exception {
        LoginAnswer answer = new LoginAnswer();
        org.greenrobot.eventbus.EventBus.getDefault().register(answer);
        try {
            com.tg.live.net.socket.BaseSocket.getInstance().login(account, "123456", 1);
            com.tg.live.net.socket.BaseSocket.getInstance().startServer();
            await("the login", () -> answer.event != null);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(answer);
        }
        return answer.event;
    }

    /** Takes the socket login's answer for socketLogin. */
    public static class LoginAnswer {
        volatile com.tg.live.entity.event.EventLogin event;

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(com.tg.live.entity.event.EventLogin e) {
            event = e;
        }
    }

    /** Makes the app's user the store's account idx (as after a login). */
    public static Store.Account login(int idx) {
        Store.Account a = Store.get().account(idx);
        AppHolder app = AppHolder.getInstance();
        app.userInfo.setIdx(a.idx);
        app.userInfo.setUserName(a.userId);
        app.userInfo.setPassword(a.password);
        return a;
    }

    /** Drops a singleton (its static "instance" field) so the next getInstance() starts afresh. */
    public static void fresh(Class<?> singleton) throws Exception {
        java.lang.reflect.Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Forgets the tap guard's last taps (FastClick keeps them in statics, while each test's clock starts again). */
    public static void forgetTaps() throws Exception {
        for (String name : new String[]{"lastClick", "lastBack"}) {
            java.lang.reflect.Field f = com.tg.live.util.FastClick.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
    }

    /** Subscribes, runs the main looper until the first item or the error comes, and returns or throws it. */
    @SuppressWarnings("unchecked")
    public static <T> T result(io.reactivex.Observable<T> observable) throws Exception {
        java.util.concurrent.atomic.AtomicReference<Object> box = new java.util.concurrent.atomic.AtomicReference<>();
        observable.subscribe(v -> box.compareAndSet(null, new Object[]{v}), e -> box.compareAndSet(null, e));
        await("an answer", () -> box.get() != null);
        if (box.get() instanceof Exception) {
            throw (Exception) box.get();
        }
        if (box.get() instanceof Throwable) {
            throw new AssertionError(box.get());
        }
        return (T) ((Object[]) box.get())[0];
    }

    /** The shown view under root whose text (or hint) is the given one, or null. */
    @SuppressWarnings("unchecked")
    public static <V extends android.widget.TextView> V view(android.view.View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof android.widget.TextView) {
            android.widget.TextView t = (android.widget.TextView) root;
            if (text.contentEquals(t.getText()) || t.getText().length() == 0 && t.getHint() != null && text.contentEquals(t.getHint())) return (V) t;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            V v = view(((android.view.ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The first view of the type under root (depth first), or null. */
    public static <V extends android.view.View> V first(android.view.View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            V v = first(((android.view.ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    /** The shown dialog with this message, or null. */
    public static android.app.Dialog dialog(String message) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && message.equals(m.getText().toString())) return d;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
