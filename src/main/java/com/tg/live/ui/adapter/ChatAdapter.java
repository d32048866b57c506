/*
 * Renders a chat list in a ListView adapter and picks one of three layouts per row: a system
 * notice when both from and to user idx are 0, the current user's own message when fromUserIdx
 * matches AppHolder's user idx, and anyone else's message otherwise. The system notice ends in a
 * coloured clickable tail that reveals a four-line reminder and calls
 * ChatActionListener.onPrivateChatRequested. Tapping an avatar may post an EventShowCard on the
 * default EventBus and then call onUserCardShown. Long-pressing a bubble copies its text to the
 * clipboard, using the context captured in getView.
 */
package com.tg.live.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.Chat;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * Taken from the parent on every getView call. The clipboard handlers and the span rely on it,
     * so it is null until the first row is built.
     */
    private Context context;
    private List<Chat> chats;
    /**
     * May stay null; every use checks it first.
     */
    private ChatActionListener actionListener;

    public ChatAdapter(List<Chat> chats) {
        this.chats = chats;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder itemViewHolder;
        context = parent.getContext();
        Chat chat = (Chat) getItem(position);
        if (convertView == null) {
            // Inflated with no parent, so the XML root's layout params are not applied. The holder
            // is stored in the tag so reuse skips the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_chat, null);
            itemViewHolder = new ChatViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ChatViewHolder) convertView.getTag();
            itemViewHolder.remindText.setTag(chat);
        }

        // Both idx values being 0 marks a system notice. This branch never touches remindText's
        // visibility, so once the link has been tapped it stays as set; the other two branches
        // hide it.
        if (chats.get(position).getFromUserIdx() == 0 && chats.get(position).getToUserIdx() == 0) {
            itemViewHolder.failText.setVisibility(View.VISIBLE);
            itemViewHolder.otherHead.setVisibility(View.VISIBLE);
            itemViewHolder.selfHead.setVisibility(View.GONE);
            itemViewHolder.otherText.setVisibility(View.GONE);
            itemViewHolder.meText.setVisibility(View.GONE);
            itemViewHolder.otherHead.setImageResource(R.drawable.icon);

            SpannableString text = new SpannableString(chats.get(position).getContent() + "\n" + context.getString(R.string.private_chat0));
            // Copied into a variable assigned once, because itemViewHolder is assigned in both
            // branches above and so can't be captured by the anonymous class.
            ChatViewHolder spanHolder = itemViewHolder;
            ClickableSpan item = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    spanHolder.remindText.setVisibility(View.VISIBLE);
                    SpannableString remindText = new SpannableString(context.getString(R.string.private_chat1) + "\n" +
                            context.getString(R.string.private_chat2) + "\n" + context.getString(R.string.private_chat3)
                            + "\n" + context.getString(R.string.private_chat4));
                    spanHolder.remindText.setText(remindText);
                    if (actionListener != null) {
                        actionListener.onPrivateChatRequested();
                    }
                }

                // Only the colour is set and super isn't called, so the link gets no underline and
                // ignores the TextView's link colour.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.err_private));
                }
            };
            // The link begins 5 characters into private_chat0, after the content and the newline.
            int linkStart = String.valueOf(chats.get(position).getContent()).length() + 6;
            // Example: content "Hi" (length 2) gives linkStart 8. The newline sits at index 2 and
            // private_chat0 starts at 3, so the link runs from its sixth character to the end. A
            // private_chat0 shorter than 5 characters pushes linkStart past the length, and
            // setSpan throws.
            text.setSpan(item, linkStart, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemViewHolder.failText.setText(text);
            // Without LinkMovementMethod the ClickableSpan never receives taps.
            itemViewHolder.failText.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (chats.get(position).getFromUserIdx() == AppHolder.getInstance().getUserIdx()) {
            itemViewHolder.remindText.setVisibility(View.GONE);
            itemViewHolder.failText.setVisibility(View.GONE);
            itemViewHolder.otherHead.setVisibility(View.GONE);
            itemViewHolder.selfHead.setVisibility(View.VISIBLE);
            itemViewHolder.otherText.setVisibility(View.GONE);

            itemViewHolder.meText.setVisibility(View.VISIBLE);
            String content = chats.get(position).getContent();
            itemViewHolder.meText.setText(content);
            // If either value is null, selfHead keeps whatever image the reused row had.
            if (AppHolder.getInstance().userInfo != null && AppHolder.getInstance().userInfo.getHeadUrl() != null)
                itemViewHolder.selfHead.setImageWithSize(AppHolder.getInstance().userInfo.getHeadUrl(), DensityUtil.dp2px(36.0F), DensityUtil.dp2px(36.0F));

        } else {
            itemViewHolder.remindText.setVisibility(View.GONE);
            itemViewHolder.failText.setVisibility(View.GONE);
            itemViewHolder.otherHead.setVisibility(View.VISIBLE);
            itemViewHolder.selfHead.setVisibility(View.GONE);
            itemViewHolder.meText.setVisibility(View.GONE);
            itemViewHolder.otherText.setVisibility(View.VISIBLE);
            itemViewHolder.otherText.setText(chats.get(position).getContent());
            // A null head shows the default icon, and so does fromUserIdx -1. A head URL with
            // fromUserIdx 0 leaves the image unchanged.
            if (chats.get(position).getFromHead() == null) {
                itemViewHolder.otherHead.setImageResource(R.drawable.icon);
            } else if (chats.get(position).getFromUserIdx() != 0) {
                if (chats.get(position).getFromUserIdx() == -1) {
                    itemViewHolder.otherHead.setImageResource(R.drawable.icon);
                } else {
                    itemViewHolder.otherHead.setImageWithSize(chats.get(position).getFromHead(), DensityUtil.dp2px(36.0F), DensityUtil.dp2px(36.0F));
                }
            }
        }
        // Listeners are reattached on each bind so a reused row acts on its current position.
        itemViewHolder.otherHead.setOnClickListener(view -> onOtherHeadClick(position, view));
        itemViewHolder.meText.setOnLongClickListener(view -> onSelfTextLongClick(position, view));
        itemViewHolder.otherText.setOnLongClickListener(view -> onOtherTextLongClick(position, view));
        itemViewHolder.selfHead.setOnClickListener(view -> onSelfHeadClick(position, view));
        return convertView;
    }

    /**
     * Caches the six child views of item_list_chat so each inflated row looks them up only once.
     */
    private class ChatViewHolder {
        private TextView meText;
        private TextView otherText;
        private TextView failText;
        private TextView remindText;
        private PhotoView otherHead;
        private PhotoView selfHead;

        public ChatViewHolder(View convertView) {
            meText = convertView.findViewById(R.id.tv_chatMe);
            otherText = convertView.findViewById(R.id.tv_chatHe);
            failText = convertView.findViewById(R.id.tv_noSend);
            remindText = convertView.findViewById(R.id.tv_remind);
            otherHead = convertView.findViewById(R.id.iv_otherHead);
            selfHead = convertView.findViewById(R.id.iv_selfHead);
        }
    }

    private void onOtherHeadClick(int position, View view) {
        showUserCard(position);
    }

    /**
     * Returns true to consume the long press so it does not also count as a click;
     * onOtherTextLongClick does the same for the other bubble.
     */
    private boolean onSelfTextLongClick(int position, View view) {
        ToastUtil.show(R.string.copy);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("content", chats.get(position).getContent()));
        return true;
    }


    private boolean onOtherTextLongClick(int position, View view) {
        ToastUtil.show(R.string.copy);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("content", chats.get(position).getContent()));
        return true;
    }

    private void onSelfHeadClick(int position, View view) {
        showUserCard(position);
    }

    /**
     * Skips rows whose fromUserIdx is 0 or negative, which covers system notices and the -1
     * sender. For a self row the idx is the current user's own.
     */
    private void showUserCard(int position) {
        if (actionListener == null) {
            return;
        }
        if (chats.get(position).getFromUserIdx() <= 0) {
            return;
        }
        EventShowCard event = new EventShowCard();
        event.setIdx(chats.get(position).getFromUserIdx());
        event.setUser(null);
        // The event carries only the idx; its user is set to null.
        org.greenrobot.eventbus.EventBus.getDefault().post(event);

        if (actionListener != null) {
            actionListener.onUserCardShown();
        }
    }

    public interface ChatSelectListener {

    }

    /**
     * onUserCardShown follows an avatar tap after the event is posted; onPrivateChatRequested
     * follows a tap on the notice link.
     */
    public interface ChatActionListener {
        void onUserCardShown();

        void onPrivateChatRequested();
    }

    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setChatListener(ChatSelectListener chatListener) {

    }

}
