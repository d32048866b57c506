/*
 * Shows a non-cancelable prop reward dialog. propId and propNum come from the arguments, and
 * PropertyManager supplies the prop's icon, name and description. Pressing OK shrinks the prop
 * image to 30% and moves its center onto the point set by setTargetPosition over 2 seconds. The OK
 * button is disabled while the animation runs, and the dialog dismisses itself when it ends.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.PropertyManager;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.util.FastClick;
import com.tg.live.ui.view.PhotoView;

public class TaskPropDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.prop_name)
    TextView prop_name;
    @BindView(R.id.prop_num)
    TextView prop_num;
    @BindView(R.id.prop_recommend)
    TextView prop_recommend;
    @BindView(R.id.task_prop_group)
    ConstraintLayout task_prop_group;
    @BindView(R.id.prop_photo)
    PhotoView prop_photo;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private Unbinder unbinder;
    /**
     * Screen coordinates of the point the image should end on; if setTargetPosition is never
     * called they stay 0,0, the top-left corner.
     */
    private int targetX;
    private int targetY;
    private int propNum;
    private int propId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is created; keys that are missing read as 0.
        propNum = bundle.getInt("propNum");
        propId = bundle.getInt("propId");
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_prop_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);

        // The prop id must be known to PropertyManager, because the result is used without a null
        // check.
        PropertyInfo propertyInfo = PropertyManager.getInstance().findPropertyInfo(propId);
        prop_photo.setImage(propertyInfo.getIcon());
        prop_name.setText(getString(R.string.task_prop_name, propertyInfo.getName()));
        // The description is shown with a bullet character in front of it.
        prop_recommend.setText("\u2022" + propertyInfo.getContent());

        SpannableString propNumStr = new SpannableString(getString(R.string.task_prop_num, propNum));
        // AbsoluteSizeSpan(70) sets a size of 70 pixels on the first character only; if the text
        // begins with a count such as 12, only the "1" gets the larger size.
        propNumStr.setSpan(new AbsoluteSizeSpan(70), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prop_num.setText(propNumStr);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built the same way as the coin dialog: translucent with no title bar, plus a translucent
        // status bar on API 19 and above.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Override
    @OnClick
    public void onClick(final View v) {
        if (FastClick.isFastClick()) return;
        if (v.getId() == R.id.btn_ok) {
            // Scaling pivots on the view's center, so subtracting the top-left corner and half the
            // size moves the center onto the target. For example, left 100, width 200 and target x
            // 500 give translationX 300, which moves the center from 200 to 500.
            int[] location = new int[2];
            prop_photo.getLocationOnScreen(location);
            // shrink the prop image and move it onto the target position
            prop_photo.animate().scaleX(0.3f).scaleY(0.3f)
                    .translationX(targetX - location[0] - (prop_photo.getWidth() >> 1))
                    .translationY(targetY - location[1] - (prop_photo.getHeight() >> 1))
                    .setDuration(2000)
                    .withStartAction(this::disableOkButton)
                    .withEndAction(this::onAnimationEnd)
                    .start();
        }
    }

    /**
     * Runs as the animation starts, so taps during the 2-second move do nothing.
     */
    private void disableOkButton() {
        btnOk.setEnabled(false);
    }

    /**
     * Runs once the move has finished; the button is re-enabled before the dialog closes.
     */
    private void onAnimationEnd() {
        btnOk.setEnabled(true);
        dismiss();
    }

    public void setTargetPosition(int targetX, int targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateView; a second unbind on the same Unbinder throws.
        unbinder.unbind();
    }
}
