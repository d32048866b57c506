// Stand-in for RxLife's com.rxjava.rxlife.ObservableLife: what Observable.as(RxLife...) returns; its
// subscribe calls (named a/b by some callers) start the lifecycle-bound chain.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Unlike RxLife's ObservableLife, this one has no subscribe(Observer) form; each call only hands
 * its consumers to a source that RxConverter.bind has already tied to the lifecycle.
 */
public final class ObservableLife<T> {

    private final Observable<T> source;

    ObservableLife(Observable<T> source) {
        this.source = source;
    }

    public Disposable subscribe() {
        return source.subscribe();
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return source.subscribe(onNext);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return source.subscribe(onNext, onError);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return source.subscribe(onNext, onError, onComplete);
    }

    /** subscribe(onNext). */
    public Disposable a(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    /** subscribe(onNext, onError). */
    public Disposable a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }

    /** subscribe(onNext). */
    public Disposable b(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }
}
