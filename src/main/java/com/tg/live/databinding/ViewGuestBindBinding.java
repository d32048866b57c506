/*
 * Abstract binding base for a dialog layout: ten views are exposed as public final fields, along
 * with one OnClickListener variable. A subclass supplies the views through the constructor and
 * implements setListener. getListener only returns what that setter stored in the protected field.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of view_guest_bind.xml; ViewGuestBindBindingImpl binds them.
 */
public abstract class ViewGuestBindBinding extends ViewDataBinding {
    public final android.widget.ImageView ivBindClose;
    public final android.widget.TextView userIdText;
    public final android.widget.TextView passwordText;
    public final android.widget.TextView loginWeixin;
    public final android.widget.TextView loginQq;
    public final android.widget.TextView loginWeibo;
    public final android.widget.LinearLayout exitLayout;
    public final android.widget.TextView exit;
    public final android.widget.TextView tipsLabel;
    public final android.widget.TextView clauseLabel;
    /**
     * Protected so the subclass can write it. The base never assigns it, so it stays null until
     * setListener runs.
     */
    protected android.view.View.OnClickListener listener;

    protected ViewGuestBindBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivBindClose
        , android.widget.TextView userIdText
        , android.widget.TextView passwordText
        , android.widget.TextView loginWeixin
        , android.widget.TextView loginQq
        , android.widget.TextView loginWeibo
        , android.widget.LinearLayout exitLayout
        , android.widget.TextView exit
        , android.widget.TextView tipsLabel
        , android.widget.TextView clauseLabel
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBindClose = ivBindClose;
        this.userIdText = userIdText;
        this.passwordText = passwordText;
        this.loginWeixin = loginWeixin;
        this.loginQq = loginQq;
        this.loginWeibo = loginWeibo;
        this.exitLayout = exitLayout;
        this.exit = exit;
        this.tipsLabel = tipsLabel;
        this.clauseLabel = clauseLabel;
    }

    /**
     * ViewGuestBindBindingImpl's version stores the listener, marks it dirty and requests a
     * rebind, which attaches it to the clickable views.
     */
    public abstract void setListener(android.view.View.OnClickListener listener);

    public android.view.View.OnClickListener getListener() {
        return listener;
    }
}
