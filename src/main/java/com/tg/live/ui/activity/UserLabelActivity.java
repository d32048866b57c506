/*
 * Lets the user enter a label of 1 to 15 characters after trimming, with a live counter of the
 * trimmed length. Confirming posts the label in an EventEditSign on EventBus and closes the
 * screen. ButterKnife.bind wires the views and the click handler after the layout is set.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tg.live.R;
import com.tg.live.entity.event.EventEditSign;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UserLabelActivity extends BaseActivity {

    @BindView(R.id.et_label)
    EditText etLabel;
    @BindView(R.id.tv_textnum)
    TextView tvTextnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_label);
        ButterKnife.bind(this);
        etLabel.addTextChangedListener(new LabelTextWatcher());
        // The watcher fires only on changes, so the counter is set to 0 up front.
        tvTextnum.setText(getString(R.string.me_label_num, 0));
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.me_label);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // The trimmed text must be 1 to 15 characters, or a toast is shown and the screen stays
        // open. For example, "  abc  " passes and is posted as "abc".
        if (TextUtils.isEmpty(etLabel.getText().toString().trim()) || etLabel.getText().toString().trim().length() > 15) {
            ToastUtil.show(R.string.me_sign);
            return;
        }
        EventEditSign eventLabel = new EventEditSign();
        eventLabel.setSign(etLabel.getText().toString().trim());
        EventBus.getDefault().post(eventLabel);
        finish();
    }

    class LabelTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the trimmed field text, so the counter matches the length check in
            // onViewClicked.
            int count = etLabel.getText().toString().trim().length();
            tvTextnum.setText(getString(R.string.me_label_num, count));
        }
    }
}
