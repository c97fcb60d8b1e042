/*
 * Deletes cache files older than a week from each PageCache subdirectory, with reads and writes of
 * that cache switched off while it runs.
 */
package com.youku.paike;

import java.io.File;
import java.util.Iterator;

final class ExpiredCacheCleaner implements Runnable {
    final PageCache cache;

    ExpiredCacheCleaner(PageCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        // With both flags cleared, getBitmap returns null and putBitmap does nothing until the
        // sweep ends.
        cache.readEnabled = false;
        cache.writeEnabled = false;
        try {
            FileAgeFilter filter = new FileAgeFilter(cache);
            Iterator itr = cache.subDirs.iterator();
            while (itr.hasNext()) {
                String dirName = (String) itr.next();
                File dir = new File(cache.cacheDir, dirName);
                if (!PageCache.fileExists(dir)) {
                    continue;
                }
                File files[] = dir.listFiles(filter);
                if (files == null || files.length == 0) {
                    continue;
                }
                for (File file : files) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            // nothing to do
        }
        // Any Exception is caught above, so the cache is re-enabled even when listing or deleting
        // fails.
        cache.readEnabled = true;
        cache.writeEnabled = true;
    }
}
