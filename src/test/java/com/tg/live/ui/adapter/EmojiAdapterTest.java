/*
 * Builds 17 emoji beans from JSON and hands them to an adapter made for page 1. Only the items
 * after the first page should remain. The adapter is expected to hold two items, ids 16 and 17, so
 * the first page takes 15 of the 17.
 */
package com.tg.live.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.EmojiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiAdapterTest {

    /** The emoji panel's second page (of 17 emojis) shows and picks emojis 16 and 17. */
    @Test
    public void secondPageShowsItsOwnEmojis() {
        List<EmojiData.EmojiBean> emojis = new ArrayList<>();
        for (int i = 1; i <= 17; i++) {
            // Ids and names both run from 1 to 17, so each item's number shows which slice of the
            // list the page received.
            emojis.add(new Gson().fromJson("{\"id\":" + i + ",\"name\":\"e" + i + "\",\"pic\":\"\"}", EmojiData.EmojiBean.class));
        }
        // The second argument is the page index counted from 0, so 1 is the second page.
        EmojiAdapter adapter = new EmojiAdapter(R.layout.emoji_list_item, 1);
        adapter.setNewData(emojis);
        assertEquals(2, adapter.getItemCount());
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(AppHolder.getInstance()), 0);
        // Position 0 of this page should bind the sixteenth emoji, not the first.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("e16", ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(17, ((EmojiData.EmojiBean) adapter.getItem(1)).getId());
    }
}
