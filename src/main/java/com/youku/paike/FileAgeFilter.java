/*
 * Accepts regular files whose modification time is more than seven days from the current time.
 */
package com.youku.paike;

import java.io.File;
import java.io.FileFilter;

final class FileAgeFilter implements FileFilter {
    final PageCache cache;

    FileAgeFilter(PageCache cache) {
        this.cache = cache;
    }

    @Override
    public final boolean accept(File file) {
        if (file.isDirectory()) {
            return false;
        }
        long lastModify = file.lastModified();
        long currentTime = System.currentTimeMillis();
        // Because of Math.abs, a file dated eight days in the future is accepted as well.
        long absCurrent = Math.abs(currentTime - lastModify);
        // 缓存的存活时间为一个星期
        if (absCurrent > 7 * 24 * 3600 * 1000) {
            return true;
        } else {
            return false;
        }
    }
}
