// Stand-in for RxLife (com.rxjava.rxlife.RxLife): binds an RxJava chain to a LifecycleOwner and
// disposes it when the owner reaches the given lifecycle event (ON_DESTROY by default). Each factory
// returns an RxConverter for Observable.as(...) (giving an ObservableLife to subscribe to) or a
// transformer for Observable.compose(...); the "OnMain" forms also deliver on the main thread.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableTransformer;

public final class RxLife {

    private RxLife() {
    }

    /** Disposed at ON_DESTROY. */
    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(owner, Lifecycle.Event.ON_DESTROY, false);
    }

    /** Delivered on the main thread, disposed at ON_DESTROY. */
    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<>(owner, Lifecycle.Event.ON_DESTROY, true);
    }

    /** Same as {@link #as(LifecycleOwner)}. */
    public static <T> RxConverter<T> a(LifecycleOwner owner) {
        return as(owner);
    }

    /** Same as {@link #asOnMain(LifecycleOwner)}. */
    public static <T> RxConverter<T> b(LifecycleOwner owner) {
        return asOnMain(owner);
    }

    /** For compose: delivered on the main thread, disposed at the given event. */
    public static <T> ObservableTransformer<T, T> b(LifecycleOwner owner, Lifecycle.Event event) {
        RxConverter<T> converter = new RxConverter<>(owner, event, true);
        return converter::bind;
    }

    /** For compose: disposed at the given event. */
    public static <T> ObservableTransformer<T, T> c(LifecycleOwner owner, Lifecycle.Event event) {
        RxConverter<T> converter = new RxConverter<>(owner, event, false);
        return converter::bind;
    }
}
