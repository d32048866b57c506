/*
 * Shows a non-cancelable dialog with two buttons. The copy button puts a fixed account string on
 * the clipboard, shows a toast, and tries to open the launcher activity of the com.tencent.mm
 * package; a toast tells the user if that app is missing. The other button just closes the dialog,
 * and the copy path also closes it after the launch attempt.
 */
package com.tg.live.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.FastClick;

public class TaskPublicDialogFragment extends BaseDialogFragment implements View.OnClickListener
{

    /**
     * Set in onCreateView and used once in onDestroy to release the bindings.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Together with the outside-touch setting in onViewCreated, this leaves the two buttons as
        // the only ways to close the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.task_public_num_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    @OnClick
    public void onClick(View v)
    {
        // Taps that FastClick rates as too quick are dropped before either button is handled.
        if (FastClick.isFastClick()) return;
        switch (v.getId())
        {
            case R.id.copy_public_num:
                // getContext is non-null only while the fragment is attached, which holds while
                // its dialog is handling clicks.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", "ExampleAccount");
                // The text is copied before the launch attempt, so it stays on the clipboard even
                // if that app is missing.
                clipboard.setPrimaryClip(clip);
                ToastUtil.show("复制成功");

                // open WeChat so the copied account can be pasted there
                try
                {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Names the launcher activity explicitly, so the intent reaches only that
                    // package.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // A new task lets the other app open as its own task rather than on top of
                    // this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e)
                {
                    ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
                }
                // Reached in both outcomes, so the dialog closes whether or not the launch
                // succeeded.
                dismiss();
                break;
            case R.id.btn_think:
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Runs after super.onDestroy and must happen only once per binding.
        unbinder.unbind();
    }
}
