/*
 * Image view that switches between several pictures. URLs are stored as keys in an
 * insertion-ordered cache with null values, a background thread fills in the bitmaps, and
 * showBitmapAt maps a horizontal touch position to one cached entry, which goes to the bitmap
 * listener. The cancelled and preloading flags are shared with PreloadRunnable, CachePutCallback
 * and ClearCacheRunnable to control when the cache may be written. A broadcast receiver can be
 * registered for the touch events sent by PKWaterfallScrollView.
 */
package com.youku.paike.widget.waterfall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.youku.paike.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SwitchPicImageView extends ImageView {

    ImageLoader bitmapLoader = new ImageLoader();
    BroadcastReceiver receiver;
    List urls;

    /**
     * LinkedHashMap keeps the order of setUrls, so the index in showBitmapAt follows the URL
     * order; a duplicate URL becomes a single entry.
     */
    protected HashMap bitmapCache = new LinkedHashMap();

    OnCacheClearListener clearListener;
    SwitchPicBitmapListener bitmapListener;

    Context context;

    /**
     * Raised only while ClearCacheRunnable runs; while it is up, loaded bitmaps are not stored.
     */
    boolean cancelled = false;
    /**
     * Guards against a second preload thread; it is lowered again only by ClearCacheRunnable or
     * resetUrls.
     */
    boolean preloading = false;

    private View.OnLongClickListener longClickListener = new LongPressListener(this);
    View.OnTouchListener touchListener = new TouchGestureListener(this);

    public SwitchPicImageView(Context context) {
        super(context);
        this.context = context;
    }

    public SwitchPicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListeners();
    }

    public SwitchPicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initListeners();
    }

    // Picks the cached bitmap matching the horizontal touch position
    static void showBitmapAt(SwitchPicImageView view, float x) {
        // The copied values form an indexable list in URL order; entries not yet loaded are null
        // and go to the listener as null.
        List list = new ArrayList();
        list.addAll(view.bitmapCache.values());
        int size = list.size();
        if (size != 0) {
            // The width is split into equal bands, e.g. 3 bitmaps on a 300 px view with x = 150
            // gives index 1. An x at or past the right edge is clamped to the last index, and a
            // negative result is skipped.
            int index = (int) (size * x / view.getWidth());
            if (index >= size) {
                index = size - 1;
            }
            if (view.bitmapListener != null && index >= 0) {
                view.bitmapListener.onBitmapLoaded((Bitmap) list.get(index));
            }
        }
    }

    static void registerSwitchReceiver(SwitchPicImageView view) {
        // Registers at most once per view; a non-null receiver means a registration is active.
        if (view.receiver == null) {
            view.receiver = new TouchRelayReceiver(view);
            // On Tiramisu and newer the receiver is registered as not exported, so only broadcasts
            // from this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                view.context.registerReceiver(view.receiver, new IntentFilter("RECEIVER_SWITCH_PIC_IMAGEVIEW"),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                view.context.registerReceiver(view.receiver, new IntentFilter("RECEIVER_SWITCH_PIC_IMAGEVIEW"));
            }
        }
    }

    static void unregisterSwitchReceiver(SwitchPicImageView view) {
        if (view.receiver != null) {
            view.context.unregisterReceiver(view.receiver);
            // Cleared after unregistering so a later registerSwitchReceiver creates a fresh
            // receiver.
            view.receiver = null;
        }
    }

    public final void setOnCacheClearListener(OnCacheClearListener l) {
        this.clearListener = l;
    }

    public final void setOnBitmapListener(SwitchPicBitmapListener l) {
        this.bitmapListener = l;
    }

    /**
     * Does not clear the cache first, so keys from an earlier list stay. Each listed URL is reset
     * to null, dropping any bitmap already loaded for it. Empty URLs are kept in urls but get no
     * cache entry, and a null list throws.
     */
    public final void setUrls(List<String> urls) {
        this.urls = urls;
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                bitmapCache.put(url, null);
            }
        }
    }

    /**
     * Empties the cache before adding the new keys and lowers preloading, so the next startPreload
     * starts a fresh thread.
     */
    public final void resetUrls(List<String> urls) {
        bitmapCache.clear();
        this.urls = urls;
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                bitmapCache.put(url, null);
            }
        }
        preloading = false;
    }
    
    public final void initListeners() {
        setOnTouchListener(this.touchListener);
        setOnLongClickListener(this.longClickListener);
    }

    public final void startPreload() {
        // The flag is raised before the thread starts, so a second call made right away does not
        // start another preload.
        if (!preloading) {
            preloading = true;
            new Thread(new PreloadRunnable(this)).start();
        }
    }

    public final void startClearCache() {
        // Runs only when no clear is already in progress and a preload has started; otherwise the
        // cache is left as it is.
        if (!cancelled) {
            if (preloading) {
                new Thread(new ClearCacheRunnable(this)).start();
            }
        }
    }
}
