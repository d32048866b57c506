package com.tg.live.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.net.socket.BaseSocket;
import com.tiange.struct.StructParser;

/**
 * The voice room's chat input: who the message goes to (everyone or one user), the text box and
 * the emoji and quick-message buttons. The keyboard's send key sends the typed line into the voice room
 * (BaseSocket.voiceChat: type 0 to everyone, 1 privately to the target user; the room relays it as 60046).
 */
public class VoiceInputView extends LinearLayout {

    public interface Listener {
        /** The target label was tapped; isPublic: the message currently goes to everyone. */
        void onSelectChat(boolean isPublic);

        /** The quick-message button was tapped. */
        void onKeyboardToggle();
    }

    private final TextView targetText;
    private final EditText editText;
    private final ImageView emojiButton;
    private final ImageView quickButton;
    private Listener listener;
    private View.OnClickListener voiceLayerListener;
    private RoomUser targetUser;

    public VoiceInputView(Context context) {
        this(context, null);
    }

    public VoiceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        targetText = new TextView(context);
        targetText.setPadding(16, 0, 16, 0);
        addView(targetText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("说点什么…");
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            String text = getText().trim();
            if (actionId != EditorInfo.IME_ACTION_SEND || text.isEmpty()) return false;
            BaseSocket.getInstance().voiceChat(targetUser == null ? 0 : 1, targetUser == null ? 0 : targetUser.getIdx(),
                    text.getBytes(StructParser.CHARSET));
            editText.setText("");
            return true;
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        emojiButton = new ImageView(context);
        emojiButton.setId(R.id.iv_emoji);
        emojiButton.setImageResource(android.R.drawable.ic_menu_more);
        addView(emojiButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        quickButton = new ImageView(context);
        quickButton.setImageResource(android.R.drawable.ic_menu_edit);
        addView(quickButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        targetText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectChat(targetUser == null);
            }
        });
        emojiButton.setOnClickListener(v -> {
            if (voiceLayerListener != null) {
                voiceLayerListener.onClick(v);
            }
        });
        quickButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onKeyboardToggle();
            }
        });
        setTarget(null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The room screen, told about taps on the input's own buttons. */
    public void setVoiceLayerListener(View.OnClickListener voiceLayerListener) {
        this.voiceLayerListener = voiceLayerListener;
    }

    /** Opens the input, keeping its text, with the message going to user (null: everyone). */
    public void setTargetUser(RoomUser user) {
        showInput(getText(), editText.length(), user);
    }

    private void setTarget(RoomUser user) {
        targetUser = user;
        targetText.setText(user == null ? "所有人" : "@" + user.getNickname());
    }

    /** Opens the input with text, the cursor at cursorPos and the message going to target. */
    public void showInput(String text, int cursorPos, RoomUser target) {
        setTarget(target);
        setVisibility(VISIBLE);
        editText.setText(text == null ? "" : text);
        editText.setSelection(Math.max(0, Math.min(cursorPos, editText.length())));
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public void appendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            editText.getText().insert(editText.getSelectionStart() < 0 ? editText.length() : editText.getSelectionStart(), text);
        }
    }

    /** Empties the text, sends to everyone again and closes the input. */
    public void clearInput() {
        editText.setText("");
        setTarget(null);
        hideKeyboard();
        setVisibility(GONE);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    /** True while the text box is open with focus. */
    public boolean isEditing() {
        return getVisibility() == VISIBLE && editText.hasFocus();
    }
}
