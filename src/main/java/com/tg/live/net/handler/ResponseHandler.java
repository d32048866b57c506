package com.tg.live.net.handler;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Ends a request chain quietly when it fails: the failure (network, or a failure code in the
 * response envelope) is logged and the chain completes without a value, so subscribers that only
 * take values need no error consumer.
 */
public class ResponseHandler<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.onErrorResumeNext((Throwable e) -> {
            Log.w("ResponseHandler", "request failed: " + e);
            return Observable.empty();
        });
    }
}
