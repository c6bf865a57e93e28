/*
 * Writes a 3 MiB file into an images folder under the app's cache and checks that CacheManager
 * reports it as "3.0MB". After clearCache it must report "0KB", and the folder must be gone.
 */
package com.norbedex.qz1yuan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void reportsAndClearsTheCacheItFinds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"));
        // 3 × 1024 × 1024 = 3,145,728 zero bytes, which is exactly 3.0 in 1024-based megabytes.
        out.write(new byte[3 * 1024 * 1024]);
        out.close();
        CacheManager manager = new CacheManager(context);

        assertEquals("3.0MB", manager.getCacheSize());
        manager.clearCache();
        assertEquals("0KB", manager.getCacheSize());
        assertFalse(dir.exists());
    }
}
