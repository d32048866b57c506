package com.tg.live.net.callback;

import io.reactivex.functions.Consumer;

/**
 * An RxJava error consumer that says whether it handled the error (true) or not.
 */
public interface ErrorHandler extends Consumer<Throwable> {

    boolean onError(Throwable throwable) throws Exception;

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }
}
