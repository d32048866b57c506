/*
 * Checks that the default EventBus is built with exactly one generated subscriber index, and that
 * the subscriber methods the index lists for each class are the same as the class's @Subscribe
 * methods.
 */
package com.tg.live;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SubscriberIndexTest {

    /** The app's default bus carries the index, and each indexed class's subscriber methods are the ones it names. */
    @Test
    public void defaultBusUsesTheIndexOfEverySubscriber() throws Exception {
        // EventBus's toString reports the number of indexes and event inheritance, so this pins
        // one index with inheritance on.
        assertEquals("EventBus[indexCount=1, eventInheritance=true]", EventBus.getDefault().toString());
        Field f = SubscriberIndex.class.getDeclaredField("SUBSCRIBER_INDEX");
        f.setAccessible(true);
        // SubscriberMethod keeps its reflected Method in a field that is not public, so it is read
        // reflectively.
        Field method = org.greenrobot.eventbus.SubscriberMethod.class.getDeclaredField("method");
        method.setAccessible(true);
        for (Object o : ((Map<?, ?>) f.get(null)).values()) {
            SubscriberInfo info = (SubscriberInfo) o;
            TreeSet<String> named = new TreeSet<>();
            for (org.greenrobot.eventbus.SubscriberMethod m : info.getSubscriberMethods()) {
                named.add(name((Method) method.get(m)));
            }
            TreeSet<String> declared = new TreeSet<>();
            for (Method m : info.getSubscriberClass().getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    declared.add(name(m));
                }
            }
            // The class name is the failure message, so a mismatch names the subscriber class
            // whose index is out of date.
            assertEquals(info.getSubscriberClass().getName(), named, declared);
        }
    }

    private static String name(Method m) {
        // Uses the first parameter's simple name, for example onEvent(RoomMessageDeliver); every
        // subscriber method takes one event.
        return m.getName() + "(" + m.getParameterTypes()[0].getSimpleName() + ")";
    }
}
