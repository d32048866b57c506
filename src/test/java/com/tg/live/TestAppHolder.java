package com.tg.live;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The application of every Robolectric test (robolectric.properties): AppHolder as a new process starts it. Tests
 * share one JVM, so the default EventBus that AppHolder installs is dropped first; screens left by earlier tests stay
 * subscribed to the old bus and no longer take this test's events.
 */
public class TestAppHolder extends AppHolder {

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
