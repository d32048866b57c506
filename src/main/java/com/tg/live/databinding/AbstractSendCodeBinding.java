/*
 * Holds five views of a code-entry form as public final fields that subclasses fill once through
 * the constructor: a captcha text field, two buttons, a FrameLayout and a hint TextView.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

abstract public class AbstractSendCodeBinding extends ViewDataBinding {
    public final Button btnNext;
    public final TextInputEditText captcha;
    public final FrameLayout layoutSendCode;
    public final Button resend;
    public final TextView tvLogoutHint;
    /**
     * The argument order must match the order of the casts in a subclass's super call, because
     * BtnNext and Resend are both Buttons and a swap would still compile.
     */
    protected AbstractSendCodeBinding(Object bindingComponent, View root, int localFieldCount
        , Button BtnNext
        , TextInputEditText Captcha
        , FrameLayout LayoutSendCode
        , Button Resend
        , TextView TvLogoutHint
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = BtnNext;
        this.captcha = Captcha;
        this.layoutSendCode = LayoutSendCode;
        this.resend = Resend;
        this.tvLogoutHint = TvLogoutHint;
    }
}
