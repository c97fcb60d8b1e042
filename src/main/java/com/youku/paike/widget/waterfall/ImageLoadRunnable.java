/*
 * Finds the bitmap for view.imageUrl through three tiers of imageCache: memory, then disk, then
 * download. A disk hit is copied into memory, and a download is put into both memory and disk, so
 * later requests for the same url stop at an earlier tier. Every path ends by posting what 1 to
 * view.handler, with the bitmap as obj when one was found.
 */
package com.youku.paike.widget.waterfall;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * 视图图片加载任务
 *
 */
final class ImageLoadRunnable implements Runnable {

    final PKWaterfallImageView view;

    ImageLoadRunnable(final PKWaterfallImageView imageView) {
        view = imageView;
    }

    @Override
    public final void run() {
        // 从内存中读取
        Bitmap bitmap = WaterfallColumnManager.imageCache
                .getMemoryBitmap(view.imageUrl);
        if (bitmap != null) {
            Message msg = view.handler.obtainMessage(1, bitmap);
            view.handler.sendMessage(msg);
        } else {
            // 从文件缓存中读取
            bitmap = WaterfallColumnManager.imageCache.loadFromDisk(view.imageUrl);
            if (bitmap != null) {
                // 把图片放入内存缓存
                WaterfallColumnManager.imageCache.cacheBitmap(view.imageUrl, bitmap);
                Message msg = view.handler.obtainMessage(1, bitmap);
                view.handler.sendMessage(msg);
            } else {
                // 下载图片，并放入内存和文件缓存
                bitmap = WaterfallColumnManager.imageCache.downloadBitmap(view.imageUrl);
                if (bitmap != null) {
                    WaterfallColumnManager.imageCache.cacheBitmap(view.imageUrl, bitmap);
                    WaterfallColumnManager.imageCache.saveToDisk(view.imageUrl, bitmap);
                    Message msg = view.handler.obtainMessage(1, bitmap);
                    view.handler.sendMessage(msg);
                } else {
                    // Posting what 1 even without a bitmap still lets ImageHandler clear
                    // view.loading after every source has failed.
                    view.handler.sendEmptyMessage(1);
                }
            }
        }
    }
}
