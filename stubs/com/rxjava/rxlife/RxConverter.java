// Stand-in for RxLife's converter (com.rxjava.rxlife.RxConverter): for Observable.as(...) it gives an
// ObservableLife whose chain is disposed (no further events, no onComplete) when the owner reaches the
// event; bind() does the same for RxLife's compose forms.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Unlike RxLife's RxConverter, which also converts Flowable, Single, Maybe, Completable and
 * ParallelFlowable chains, this one converts only Observable chains.
 */
public final class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>> {

    private final LifecycleOwner owner;
    private final Lifecycle.Event event;
    private final boolean onMain;

    RxConverter(LifecycleOwner owner, Lifecycle.Event event, boolean onMain) {
        this.owner = owner;
        this.event = event;
        this.onMain = onMain;
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<>(bind(upstream));
    }

    Observable<T> bind(Observable<T> upstream) {
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(new LifeObserver<>(observer, owner.getLifecycle(), event));
            }
        };
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** Passes events on until the lifecycle event, then disposes upstream and stops. */
    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private final Lifecycle.Event event;
        private final AtomicBoolean disposed = new AtomicBoolean();
        private Disposable upstream;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle, Lifecycle.Event event) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
            this.event = event;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            runOnMain(() -> {
                if (disposed.get()) {
                    return;
                }
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else {
                    lifecycle.addObserver(this);
                }
            });
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event e) {
            if (e == event) {
                dispose();
            }
        }

        @Override
        public void onNext(T t) {
            if (!disposed.get()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (finish()) {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (finish()) {
                downstream.onComplete();
            }
        }

        private boolean finish() {
            if (disposed.compareAndSet(false, true)) {
                runOnMain(() -> lifecycle.removeObserver(this));
                return true;
            }
            return false;
        }

        @Override
        public void dispose() {
            if (finish()) {
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
