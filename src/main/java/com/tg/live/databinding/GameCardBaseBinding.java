/*
 * Gives typed access to a card layout: a ConstraintLayout root, a RelativeLayout and four
 * ImageViews. A subclass finds the views and passes them in, and the constructor stores each one
 * in a public final field.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class GameCardBaseBinding extends ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final ImageView ivGeneral;
    public final ImageView ivGame;
    public final ImageView ivWinningAssistant;
    public final RelativeLayout rlRoot;
    public final ImageView ivScreenshot;

    /**
     * Four parameters share the ImageView type, so two of them swapped would still compile and
     * point fields at the wrong views.
     */
    protected GameCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, ImageView ivGeneral, ImageView ivGame, ImageView ivWinningAssistant, RelativeLayout rlRoot, ImageView ivScreenshot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivGeneral = ivGeneral;
        this.ivGame = ivGame;
        this.ivWinningAssistant = ivWinningAssistant;
        this.rlRoot = rlRoot;
        this.ivScreenshot = ivScreenshot;
    }
}
