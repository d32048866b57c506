/*
 * Asks the user for a coin amount for a red packet and reports it to a ResultListener once the
 * amount reaches the configured minimum. The minimum is config string 8 from ConfigManager; it is
 * shown in the tip with part of the text coloured and parsed again on each launch click. Leading
 * zeros are blocked by clearing the field whenever its text starts with 0. setListener must be
 * called before the launch button is tapped, because onClick calls the listener directly.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.tg.live.R;
import com.tg.live.listener.SimpleTextWatcher;
import com.tg.live.listener.ResultListener;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.ToastUtil;

public class LaunchPacketDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText packet;
    private ResultListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup happens here, before the view is returned: no title bar, the win-gift shape
        // as background, and the keyboard forced visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_win_gift));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return inflater.inflate(R.layout.view_send_red_packet,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView packetTip = view.findViewById(R.id.red_packet_tip);
        packet = view.findViewById(R.id.packet);
        packet.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Any text starting with 0 is wiped; for example, typing 0 first clears the field,
                // so an accepted amount never has a leading zero.
                if(str.startsWith("0")){
                    packet.setText("");
                }
            }
        });
        ImageView launchPacket = view.findViewById(R.id.launch_packet);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.packet_least_coin, ConfigManager.getInstance().getConfigString(8)));
        // Colours from index 3 up to four characters before the end; for a 20-character string the
        // span covers characters 3 through 15.
        spannableStringBuilder.setSpan(new android.text.style.ForegroundColorSpan(ContextCompat.getColor(getActivity(), com.tg.live.R.color.color_primary)), 3, spannableStringBuilder.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        packetTip.setText(spannableStringBuilder);
        launchPacket.setOnClickListener(this);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.launch_packet:
                // Parsed with Integer.valueOf, so a non-numeric config string throws here.
                int leastCoin = Integer.valueOf(ConfigManager.getInstance().getConfigString(8));
                if(getActivity() == null) {
                    return;
                }
                // Empty input, or an amount below the minimum, shows the tip and keeps the dialog
                // open; with a minimum of 100, an input of 50 fails and 100 passes. Input too
                // large for an int makes Integer.valueOf throw.
                if (TextUtils.isEmpty(packet.getText()) || Integer.valueOf(packet.getText().toString()) < leastCoin) {
                    ToastUtil.show(getString(R.string.packet_not_enough_tip, leastCoin));
                    return;
                }
                // Dismisses first, then hands the raw input string to the listener.
                dismiss();
                listener.onResult(packet.getText().toString());
                break;
            default:
                break;
        }
    }
}
