package com.tg.live.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * ViewModel base: keeps the requests it starts and disposes of them when the model is cleared.
 */
public class BaseViewModel extends AndroidViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    protected boolean addDisposable(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** Called before a load starts; subclasses that show progress override it. */
    protected void onLoadStart() {
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
