/*
 * Base view model that adds a paging counter starting at page 1 and a page size, left at 0, for
 * subclasses to use.
 */
package com.tg.live.base;

import android.app.Application;

public abstract class BaseAndroidViewModel extends BaseViewModel {

    protected int pageNum = 1;

    protected int pageSize;

    public BaseAndroidViewModel(Application application) {
        super(application);
    }
}
