/*
 * Lazily created singleton that empties the app's root cache directory and shows a toast saying
 * either how much space was freed or that there was nothing to clear.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.util.CacheDirUtil;
import com.tg.live.util.ToastUtil;

import java.io.File;

/**
 * 缓存清理工具类
 */
public class CacheCleaner {

    private static CacheCleaner instance;

    private CacheCleaner() {
    }

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet.
     */
    public static CacheCleaner getInstance() {
        if (instance == null) {
            synchronized (CacheCleaner.class) {
                if (instance == null) {
                    instance = new CacheCleaner();
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        Context context = AppHolder.getInstance();

        File dir = CacheDirUtil.getDir(context, "/");
        // The size is measured before deleting so the toast can report the freed amount. A size of
        // zero skips deletion and shows the other message instead.
        long folderSize = CacheDirUtil.getFolderSize(dir);

        CacheDirUtil.formatSize(folderSize);
        if (folderSize > 0) {
            CacheDirUtil.deleteDir(CacheDirUtil.getDir(context, "/"));
        }
        if (folderSize > 0) {
            String tip = context.getString(R.string.clear_success, CacheDirUtil.formatSize(folderSize) + "");
            ToastUtil.show(tip);
        } else {
            ToastUtil.show(R.string.clear_success1);
        }
    }
}
