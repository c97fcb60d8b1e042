/*
 * Writes one bitmap into a PageCache on a background thread: the MD5 hash of the key names the
 * file, and the hash's first hex character picks one of the cache's sixteen subdirectories.
 */
package com.youku.paike;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class BitmapSaver implements Runnable {
    final PageCache cache;
    final String key;
    final Bitmap bitmap;

    BitmapSaver(PageCache cache, String key, Bitmap bitmap) {
        this.cache = cache;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try {
            String key = PageCache.hashKey(this.key);
            File subDir = null;
            if (key.length() > 0) {
                String flag = key.substring(0, 1);
                if (cache.subDirs.contains(flag)) {
                    subDir = new File(cache.cacheDir, flag);
                }
            }
            // Reached when the hash is empty or its first character is not a known subdirectory
            // name, so nothing is written.
            if( subDir == null) {
                return;
            }
            if (PageCache.fileExists(subDir)) {
                File file = new File(subDir, key);
                file.createNewFile();
                OutputStream outStream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so Android ignores the quality value of 75 here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 75, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
            } else {
                // A missing subdirectory is only created here, and this bitmap is not saved on
                // this call.
                subDir.mkdir();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
