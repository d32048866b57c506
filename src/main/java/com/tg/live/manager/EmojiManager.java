/*
 * Singleton caching the emoji list. load subscribes to the expression JSON chain and, on success,
 * keeps the EmojiData's list. getEmojis returns that list as is, and getEmojiById searches it
 * linearly. Until a result arrives, both return null.
 */
package com.tg.live.manager;

import com.tg.live.base.BaseObserver;
import com.tg.live.entity.EmojiData;

import b.a.d.r;

import java.util.List;

public class EmojiManager {

    private List<EmojiData.EmojiBean> emojis;

    private static EmojiManager instance;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    public void load() {
        fetchEmojiJson();
    }

    private void fetchEmojiJson() {
        r.a("v3_7_3/GetExpressionJson.aspx")
                .a()
                .a(EmojiData.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The untyped result is cast to EmojiData. With no observeOn in this
                        // chain, emojis is assigned on whatever thread delivers the result.
                        onEmojiDataLoaded((EmojiData) o);
                    }

                    public void onEmojiDataLoaded(EmojiData data) {
                        emojis = data.getData();
                    }
                });
    }

    public List<EmojiData.EmojiBean> getEmojis() {
        return emojis;
    }

    public EmojiData.EmojiBean getEmojiById(int id) {
        // Returns the first bean with a matching id, or null when the list is unset, empty or has
        // no match. For example, with ids 3, 5, 5, a lookup of 5 returns the first of the two.
        if (emojis != null && emojis.size() > 0) {
            for (int i = 0; i < emojis.size(); i++) {
                EmojiData.EmojiBean bean = emojis.get(i);
                if (bean.getId() == id) {
                    return bean;
                }
            }
        }

        return null;
    }
}
