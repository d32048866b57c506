/*
 * Holds three PhotoView fields and a click listener variable; each concrete subclass must
 * implement setClickListener.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class PhotoGroupBaseBinding extends ViewDataBinding {

    // views
    public final PhotoView photoFirst;
    public final PhotoView photoSecond;
    public final PhotoView photoThird;
    // variables
    protected View.OnClickListener clickListener;

    /**
     * Stores the views as first, second and third; none is checked for null.
     */
    protected PhotoGroupBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoView photoFirst, PhotoView photoSecond, PhotoView photoThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoFirst = photoFirst;
        this.photoSecond = photoSecond;
        this.photoThird = photoThird;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
