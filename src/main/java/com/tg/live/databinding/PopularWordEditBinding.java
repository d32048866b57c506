/*
 * Holds the three views of the popular-word edit screen as public fields filled once by a
 * subclass: two TextViews and an EditText. Nothing is bound here, so reading the text or handling
 * taps falls to whoever holds this binding.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of activity_popular_word.xml; ActivityPopularWordBinding binds them.
 */
public abstract class PopularWordEditBinding extends ViewDataBinding {
    public final android.widget.TextView closeView;
    public final android.widget.EditText contentEdit;
    public final android.widget.TextView saveView;

    protected PopularWordEditBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView closeView
        , android.widget.EditText contentEdit
        , android.widget.TextView saveView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeView = closeView;
        this.contentEdit = contentEdit;
        this.saveView = saveView;
    }
}
