/*
 * Wraps an AlertDialog that asks for a socket server address as text. OK passes the trimmed text
 * to apply(). apply() splits it on ':' and sets the host and, if present, the port on the
 * BaseSocket singleton. Cancel and empty input change nothing.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;

/**
 * Super-manager tool: enter a socket server address ("host" or "host:port"); OK hands it to the
 * socket layer (customIP / customPort), which uses it on the next connection.
 */
public class IpInputDialog {

    private final AlertDialog dialog;

    public IpInputDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        int pad = DensityUtil.dp2px(20);
        layout.setPadding(pad, pad / 2, pad, 0);
        EditText input = new EditText(context);
        input.setHint("ip:port");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new AlertDialog.Builder(context)
                .setTitle("IP")
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> apply(input.getText().toString().trim()))
                .create();
    }

    private static void apply(String text) {
        if (TextUtils.isEmpty(text)) return;
        String[] parts = text.split(":");
        BaseSocket socket = BaseSocket.getInstance();
        socket.customIP(parts[0]);
        if (parts.length > 1) {
            try {
                // If the port is not a number, the host stays set and only the error message is
                // shown as a toast.
                socket.customPort(Integer.parseInt(parts[1]));
            } catch (NumberFormatException e) {
                ToastUtil.show(e.getMessage());
            }
        }
    }

    public void show() {
        dialog.show();
    }
}
