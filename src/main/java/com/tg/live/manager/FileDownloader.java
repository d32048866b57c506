/*
 * Builder-configured downloader that writes the stream from ApiClient.openUrlStream(url) to
 * dirPath and fileName through CacheDirUtil.saveToFile on a shared fixed thread pool, then calls
 * the listener's onFinish on that same pool thread. Builder defaults are an empty url, the app's
 * files directory and a fixed file name.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.listener.DownloadListener;
import com.tg.live.net.ApiClient;
import com.tg.live.util.CacheDirUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载器类
 */
public class FileDownloader {

    private String url;
    private String dirPath;
    private String fileName;
    private Context context;
    private ExecutorService executor;
    /**
     * One pool sized to the processor count is shared by every instance. On a 4-core device, for
     * example, at most four downloads run at once and the rest queue.
     */
    private static final ExecutorService SHARED_EXECUTOR =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    private FileDownloader(Builder builder) {
        context = builder.context;
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;

        executor = SHARED_EXECUTOR;
    }

    public void download(final DownloadListener listener) {
         // Returns immediately; the work runs later on a pool thread, and the Future from submit
         // is not kept.
         executor.submit(() -> downloadAndNotify(listener));
    }

    private void downloadAndNotify(DownloadListener listener) {
        CacheDirUtil.saveToFile(ApiClient.openUrlStream(url), dirPath, fileName);
        // onFinish runs on the pool thread and is not told whether the file was written, which is
        // why GiftManager checks the file's existence itself.
        listener.onFinish();
    }

    public static final class Builder {
        Context context;
        String url;
        String dirPath;
        String fileName;

        public Builder(Context context) {
            this.context = context;
            this.url = "";
            // Defaults are set here so a Builder used without setters still yields a target path
            // inside the app's files directory.
            this.dirPath = context.getFilesDir().getAbsolutePath();
            this.fileName = "9158.txt";
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDirPath(String filePath) {
            this.dirPath = filePath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public FileDownloader build() {
            return new FileDownloader(this);
        }
    }
}
