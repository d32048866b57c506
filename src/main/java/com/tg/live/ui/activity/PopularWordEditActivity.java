/*
 * Lets the user view and edit a welcome sentence held on the server. onCreate requests the current
 * sentence and puts it in the edit field. Save sends the field's text back and finishes the
 * activity on success, while Close finishes without saving. Both requests observe on the main
 * thread and are bound to the activity lifecycle through RxLife. Each failure is shown as a toast
 * of the error message.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.PopularWordEditBinding;
import com.tg.live.entity.PopularWord;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PopularWordEditActivity extends MobileActivity {

    private PopularWordEditBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view and returns the binding, and the views are reached
        // through its fields.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_popular_word);
        // The load starts before the listeners are attached, so a save tapped before it returns
        // sends whatever the field holds.
        loadWelcomeSentence();
        binding.saveView.setOnClickListener(this::onSaveClick);
        binding.closeView.setOnClickListener(this::onCloseClick);
    }

    private void onSaveClick(View view) {
        saveSentence();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void loadWelcomeSentence() {
        r.d("/index/GetWelcomeSentence")
                .d()
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .d(PopularWord.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.a(this))
                .a(this::showWelcomeSentence, PopularWordEditActivity::showLoadError);
    }

    private void showWelcomeSentence(PopularWord popularWord) throws Exception {
        binding.contentEdit.setText(popularWord.getContent());
    }

    private static void showLoadError(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
    }

    private void saveSentence() {
        Editable editable = binding.contentEdit.getText();
        // TextUtils.isEmpty is true for null or zero-length text, so an empty field is refused
        // before any request. Whitespace-only text still passes.
        if (TextUtils.isEmpty(editable)) {
            ToastUtil.show(R.string.no_edit);
            return;
        }
        r.d("/index/SaveWelcomeSentence")
                .d()
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .a("content", editable)
                .d(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.a(this))
                .a(this::onSaveSuccess, PopularWordEditActivity::showSaveError);
    }

    private void onSaveSuccess(String s) throws Exception {
        // Finishing only on success keeps the editor open after a failure, so the same text can be
        // saved again.
        ToastUtil.show("已保存");
        finish();
    }

    private static void showSaveError(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
    }
}
