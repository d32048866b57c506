// Stand-in for RxLife (com.rxjava.rxlife.RxLife) under the other name the code calls it (a_2).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class a_2 {

    private a_2() {
    }

    /** RxLife.as: disposed at ON_DESTROY. */
    public static <T> RxConverter<T> a(LifecycleOwner owner) {
        return RxLife.as(owner);
    }

    /** RxLife.asOnMain: delivered on the main thread, disposed at ON_DESTROY. */
    public static <T> RxConverter<T> b(LifecycleOwner owner) {
        return RxLife.asOnMain(owner);
    }
}
