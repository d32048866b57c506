/*
 * Downloads a served text file into the app's files directory and compares its bytes, decoded as
 * UTF-8, with the store's content. It then checks that a file the server lacks leaves nothing on
 * disk. download builds a FileDownloader, runs it, and blocks on a latch that the completion
 * callback counts down.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.net.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Test
    public void fileDownloads() throws Exception {
        Store store = TestServer.start();
        File dir = AppHolder.getInstance().getFilesDir();
        download(store.url("/files/readme.txt"), dir, "readme.txt");
        File file = new File(dir, "readme.txt");
        assertEquals(store.files.get("readme.txt").getAsString(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // The callback must fire even when the server has no such file, or the latch wait in
        // download fails.
        download(store.url("/files/missing.txt"), dir, "missing.txt"); // the server has no such file
        assertFalse(new File(dir, "missing.txt").exists());
    }

    private static void download(String url, File dir, String name) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        new FileDownloader.Builder(AppHolder.getInstance())
                .setUrl(url)
                .setDirPath(dir.getAbsolutePath())
                .setFileName(name)
                .build()
                .download(done::countDown);
        // Waits at most 10 s, so a callback that never comes fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
