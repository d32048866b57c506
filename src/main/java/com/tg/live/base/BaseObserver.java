/*
 * Reactive observer that passes each emitted item to onSuccess and ignores errors and completion
 * without any action.
 */
package com.tg.live.base;

public abstract class BaseObserver<T> extends io.reactivex.observers.DisposableObserver<T> {
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(final Throwable e) {

    }

    @Override
    public void onComplete() {
    }
}
