/*
 * Binds chat-list rows of two view types, head and list, each with its own layout, through a
 * BaseMultiItemQuickAdapter. The library calls convert for each row, which casts the item to
 * ChatListInfo and passes it to bindMessage. There the row's view type picks which views are
 * filled, and the item's type picks the icon, title and text. The unread badge is set for every
 * row.
 */
package com.tg.live.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tg.live.R;
import com.tg.live.im.entity.ChatListInfo;

import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindMessage(baseViewHolder, (ChatListInfo) o);
    }

    /**
     * addItemType maps each ChatListInfo view type to its layout; each item must report one of
     * these two types.
     */
    public MessageAdapter(List data) {
        super(data);

        addItemType(ChatListInfo.HEAD_DATA,R.layout.item_message);
        addItemType(ChatListInfo.LIST_DATA,R.layout.item_message2);
    }

    protected void bindMessage(BaseViewHolder helper, ChatListInfo item) {
        ImageView imageView = helper.getView(R.id.ivHead);
        TextView message_title = helper.getView(R.id.tvTitle);
        TextView tv_message_count = helper.getView(R.id.tv_message_count);

        // Branches on the holder's view type, which comes from the item, so the views looked up
        // here exist in that layout; tvMessage is only read for head rows.
        switch (helper.getItemViewType()){
            case ChatListInfo.HEAD_DATA:
                TextView message_content = helper.getView(R.id.tvMessage);

                // Type 2 shows the item's own title and content; types 6 and 7 use fixed titles
                // from string resources.
                if(item.getType() == 2){
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.messages));
                    message_title.setText(item.getTitle());
                    message_content.setText(item.getContent());
                }

                if (item.getType() == 6){
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.expenditure));
                    message_title.setText(R.string.pay_detail_title);
                    // An empty or null content falls back to a fixed text, so the line is never
                    // blank.
                    if (TextUtils.isEmpty(item.getContent())){
                        message_content.setText("您有新的支出");
                    }else{
                        message_content.setText(item.getContent());
                    }
                }else if (item.getType() == 7){
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_evaluate));
                    message_title.setText(R.string.my_evaluate_title);
                    if (TextUtils.isEmpty(item.getContent())){
                        message_content.setText("您有新的评价");
                    }else{
                        message_content.setText(item.getContent());
                    }
                }
                break;
            case ChatListInfo.LIST_DATA:

                // List rows show only an icon and title; for types other than 6 and 7, these views
                // keep what they already had.
                if (item.getType() == 6){
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.expenditure));
                    message_title.setText(R.string.pay_detail_title);
                }else if (item.getType() == 7){
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_evaluate));
                    message_title.setText(R.string.my_evaluate_title);
                }
                break;
            default:
                break;
        }
        // Both branches set visibility, so a recycled row never keeps an earlier item's badge
        // state.
        if (item.getUnread()>0){
            tv_message_count.setVisibility(View.VISIBLE);
        }else{
            tv_message_count.setVisibility(View.GONE);
        }
    }

}
