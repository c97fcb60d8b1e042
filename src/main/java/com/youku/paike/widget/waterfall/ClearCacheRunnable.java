/*
 * Clears a SwitchPicImageView cache. While cancelled is raised, it sets the value of each URL in
 * urls to null, keeping the keys and their order. It then lowers both flags so a later
 * startPreload can run, and requests garbage collection.
 */
package com.youku.paike.widget.waterfall;

import java.util.List;

final class ClearCacheRunnable implements Runnable {
    final SwitchPicImageView view;

    ClearCacheRunnable(final SwitchPicImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.cancelled = true;
        if (view.urls != null) {
            for (String url : (List<String>) view.urls) {
                view.bitmapCache.put(url, null);
            }
        }
        view.cancelled = false;
        view.preloading = false;
        System.gc();
    }
}
