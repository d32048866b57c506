/*
 * Shows one page of at most 15 emojis out of a shared list. Each instance is built with a page
 * number, and getItem and getItemCount map this adapter's positions onto the slice that starts at
 * 15 times that page. convert casts each item to EmojiData.EmojiBean and hands it to bindEmoji,
 * which loads the picture with Glide and sets the title.
 */
package com.tg.live.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tg.live.R;
import com.tg.live.entity.EmojiData;

public class EmojiAdapter extends BaseQuickAdapter {
    /**
     * Zero-based page index that fixes where this adapter's slice starts in the list.
     */
    private int  page ;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEmoji(helper,(EmojiData.EmojiBean)item);
    }
    public EmojiAdapter( @LayoutRes int layoutResId, int page) {
        super(layoutResId);
        this.page = page;
    }

    /** The emoji at a position of this adapter's page. */
    @Override
    public <T> T getItem(int position) {
        // Offsets the position by the page start; with page 2, position 3 reads list index 33.
        return super.getItem(15 * page + position);
    }

    @Override
    public int getItemCount() {
        if (mData==null)
            return 0;
        int size=mData.size();
        // at most 15 emojis per page
        if (size-15*page<15)
            return size-(15*page);
        return 15;

    }
    protected void bindEmoji(BaseViewHolder holder, EmojiData.EmojiBean user){
        ImageView img = holder.getView(R.id.iv_icon);
        Glide.with(mContext)
                .load(user.getPic())
                .into(img);
        holder.setText(R.id.tv_title,user.getName());
    }
}
