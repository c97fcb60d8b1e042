/*
 * Serves bitmaps from two cache levels: a process-wide LruCache keyed by path or URL, backed by a
 * per-instance PageCache on disk. Network download or video-thumbnail extraction is the last
 * resort. Each load method first answers synchronously from memory. It then either reads the disk
 * inline (loadBitmap) or starts an AsyncTask subclass, which later caches the result and calls
 * back on the UI thread. Those tasks keep the shared runningTasks counter and call back into
 * cacheBitmap, downloadBitmap, loadVideoThumbnail and loadFromDisk. Below API 11 tasks start with
 * execute(); otherwise they run on this instance's pool.
 */
package com.youku.paike;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class ImageLoader
{
    private static ImageLoader instance = null;
    /**
     * Built by the first ImageLoader constructed and shared by all instances. getMemoryBitmap and
     * cacheBitmap use it unchecked, so an instance must exist before they or any task run;
     * trimMemory alone tolerates null.
     */
    private static LruCache memoryCache = null;
    /**
     * Raised in each task's onPreExecute and lowered in its onPostExecute, both of which AsyncTask
     * runs on the UI thread. loadDrawable and loadCachedDrawable compare it with 80 before
     * starting more work.
     */
    public static int runningTasks = 0;
    public final int maxThreads = 80;
    /**
     * This is read once when the class loads, so Youku.appContext must be set before ImageLoader is
     * first touched.
     */
    private static final int memoryClassMb = ((ActivityManager)Youku.appContext.getSystemService("activity")).getMemoryClass();
    // one eighth of the app's memory class, in bytes
    private static final int cacheSizeBytes = memoryClassMb * 1048576 / 8;
    public PageCache diskCache = null;
    /**
     * A fixed pool with maxThreads threads; Executors.newFixedThreadPool queues any tasks beyond
     * that count rather than rejecting them.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(maxThreads);
    private static long lastTrimTime = 0L;

    public ImageLoader()
    {
        // Only the first construction builds the memory cache, so its byte budget is fixed at that
        // moment and later instances reuse it.
        if (memoryCache == null)
            memoryCache = new BitmapLruCache(this, cacheSizeBytes);

        diskCache = new PageCache();
    }

    public static Bitmap getMemoryBitmap(String paramString)
    {
        return (Bitmap)memoryCache.get(paramString);
    }

    public static ImageLoader getInstance()
    {
        if (instance == null)
            instance = new ImageLoader();

        return instance;
    }

    public static void cacheBitmap(String paramString, Bitmap paramBitmap)
    {
        // Locking makes the check and the put a single step for the worker threads and the UI
        // thread, which both call this. The first bitmap stored under a key wins, and later ones
        // for that key are dropped.
        synchronized (memoryCache)
        {
            if (memoryCache.get(paramString) == null)
                memoryCache.put(paramString, paramBitmap);
        }
    }

    public static Bitmap downloadBitmap(String paramString)
    {
        Bitmap localBitmap1 = null;
        // When offline it returns null at once, without connecting or reading the cache.
        if (!Youku.isConnected)
        {
            Bitmap localBitmap2=null;
            return localBitmap2;
        }
        InputStream stream = null;
        HttpURLConnection connection = null;

        try {
        	URL url = new URL(paramString);
        	connection = (HttpURLConnection) url.openConnection();
        	// Both connect and read give up after 20000 ms (20 seconds), and the failure lands in
        	// the Exception handler below.
        	connection.setConnectTimeout(20000);
        	connection.setReadTimeout(20000);
        	stream = connection.getInputStream();
        	Bitmap bitmap = BitmapFactory.decodeStream(stream);
        	if (bitmap != null)
        		cacheBitmap(paramString, bitmap);
        } catch (OutOfMemoryError localOutOfMemoryError) {
        	// Running out of memory empties the whole bitmap cache, so every cached bitmap, not
        	// only this one, must be loaded again.
        	Youku.clearMemory();
        	trimMemory();
        	localOutOfMemoryError.printStackTrace();
        } catch (Exception localExecption) {
        	localExecption.printStackTrace();
        } finally {
        	try {
        		if(stream != null)
        			stream.close();
        	} catch (IOException localIOException1) {
        		localIOException1.printStackTrace();
        	}

        	if (connection != null)
        		connection.disconnect();
        }

        // The result is read back from the memory cache instead of the decoded bitmap. If a bitmap
        // was already stored under this URL, that one is returned; after a failure the caller gets
        // whatever the cache holds, usually null.
        localBitmap1 = getMemoryBitmap(paramString);
        return localBitmap1;
    }

    public static void trimMemory()
    {
        if (memoryCache != null)
            memoryCache.evictAll();
    }

    static Bitmap loadVideoThumbnail(String paramString)
    {
        Bitmap localBitmap1 = null;
        try
        {
            // Any exception during extraction is swallowed and yields null; unlike downloadBitmap,
            // a success returns the extracted bitmap itself.
            Bitmap localBitmap2 = ThumbnailUtils.createVideoThumbnail(paramString, 1);
            localBitmap1 = localBitmap2;
            if (localBitmap1 != null)
                cacheBitmap(paramString, localBitmap1);

        }
        catch (Exception localException)
        {
        }
        return localBitmap1;
    }

    public final Bitmap loadBitmap(String paramString, BitmapCallback paramBitmapCallback)
    {
        Bitmap localBitmap2 = null;
        // A null or empty path returns null and starts nothing, so no callback follows.
        if (!TextUtils.isEmpty(paramString))
        {
            Bitmap localBitmap1 = getMemoryBitmap(paramString);
            if (localBitmap1 != null)
                localBitmap2 = localBitmap1;
            else
            {
                // The disk lookup runs on the caller's thread, and loadFromDisk also copies a hit
                // into the memory cache.
                localBitmap1 = loadFromDisk(paramString);
                if (localBitmap1 != null)
                    localBitmap2 = localBitmap1;
                else if (Youku.isConnected)
                {
                    // Reached only when online with no cached copy; offline, the method returns
                    // null and no callback ever arrives. executeOnExecutor exists only from API
                    // 11. Either way null is returned now, and the bitmap arrives later through
                    // the callback, with no runningTasks limit.
                    if (Youku.sdkVersion < 11)
                        new BitmapLegacyTask(this, paramString, paramBitmapCallback).execute(new Void[0]);
                    else
                        new BitmapPooledTask(this, paramString, paramBitmapCallback).executeOnExecutor(executor, (Object[]) null);
                }
            }
        }
        return localBitmap2;
    }

    public final Drawable loadDrawable(String paramString, DrawableCallback paramDrawableCallback)
    {
        Drawable localDrawable2 = null;
        if (!TextUtils.isEmpty(paramString))
        {
            Bitmap localBitmap = getMemoryBitmap(paramString);
            // A memory hit is wrapped and returned at once, with no callback. Otherwise work
            // starts only while runningTasks is at most 80: at 80 one more task starts, at 81 the
            // call returns null and nothing follows.
            if (localBitmap != null)
                localDrawable2 = new BitmapDrawable(localBitmap);
            else if (runningTasks <= 80)
                if (diskCache.hasBitmap(paramString))
                {
                    if (Youku.sdkVersion < 11)
                        try
                        {
                            new CachedDrawableLegacyTask(this, paramString, paramDrawableCallback).execute(new Void[0]);
                        }
                        catch (RejectedExecutionException localRejectedExecutionException1)
                        {
                            // A scheduling failure is only logged; the call returns null and no
                            // callback is ever made for this request.
                            localRejectedExecutionException1.printStackTrace();
                        }
                        catch (Exception localException1)
                        {
                            localException1.printStackTrace();
                        }
                    else
                        try
                        {
                            new CachedDrawablePooledTask(this, paramString, paramDrawableCallback).executeOnExecutor(executor, (Object[]) null);
                        }
                        catch (RejectedExecutionException localRejectedExecutionException2)
                        {
                            localRejectedExecutionException2.printStackTrace();
                        }
                        catch (Exception localException2)
                        {
                            localException2.printStackTrace();
                        }
                }
                else if (Youku.isConnected)
                    if (Youku.sdkVersion < 11)
                        try
                        {
                            // Reached only when the disk lacks the image and the device is
                            // connected; otherwise null comes back with no callback.
                            new DrawableLegacyTask(this, paramString, paramDrawableCallback).execute(new Void[0]);
                        }
                        catch (RejectedExecutionException localRejectedExecutionException5)
                        {
                            localRejectedExecutionException5.printStackTrace();
                        }
                        catch (Exception localException5)
                        {
                            localException5.printStackTrace();
                        }
                    else
                        try
                        {
                            new DrawablePooledTask(this, paramString, paramDrawableCallback).executeOnExecutor(executor, (Object[]) null);
                        }
                        catch (RejectedExecutionException localRejectedExecutionException6)
                        {
                            localRejectedExecutionException6.printStackTrace();
                        }
                        catch (Exception localException6)
                        {
                            localException6.printStackTrace();
                        }
        }
        return localDrawable2;
    }

    public final Bitmap loadFromDisk(String paramString)
    {
        Bitmap localBitmap = null;
        // Runs both synchronously from loadBitmap and on worker threads from the disk tasks.
        // Without a disk cache it falls straight through to the memory lookup.
        if (diskCache != null)
            try
            {
                localBitmap = diskCache.getBitmap(paramString);
                if (localBitmap != null)
                    cacheBitmap(paramString, localBitmap);

            }
            catch (OutOfMemoryError localOutOfMemoryError)
            {
            }
        // Returning the memory entry means a bitmap cached earlier under the key takes precedence
        // over the one just read from disk. A swallowed OutOfMemoryError also ends up here.
        localBitmap = getMemoryBitmap(paramString);
        return localBitmap;
    }

    /**
     * Branches exactly like loadDrawable, but starts the Nullable task classes, whose callbacks
     * also run with a null drawable when the disk read or download yields nothing. Cases that
     * start no task still get no callback.
     */
    public final Drawable loadCachedDrawable(String paramString, DrawableCallback paramDrawableCallback)
    {
        Drawable localDrawable2 = null;
        if (!TextUtils.isEmpty(paramString))
        {
            Bitmap localBitmap = getMemoryBitmap(paramString);
            if (localBitmap != null)
                localDrawable2 = new BitmapDrawable(localBitmap);
            else if (runningTasks <= 80)
                if (diskCache.hasBitmap(paramString))
                {
                    if (Youku.sdkVersion < 11)
                        try
                        {
                            new CachedDrawableLegacyLoader(this, paramString, paramDrawableCallback).execute(new Void[0]);
                        }
                        catch (RejectedExecutionException localRejectedExecutionException1)
                        {
                            localRejectedExecutionException1.printStackTrace();
                        }
                        catch (Exception localException1)
                        {
                            localException1.printStackTrace();
                        }
                    else
                        try
                        {
                            new CachedDrawablePooledLoader(this, paramString, paramDrawableCallback).executeOnExecutor(executor, (Object[]) null);
                        }
                        catch (RejectedExecutionException localRejectedExecutionException2)
                        {
                            localRejectedExecutionException2.printStackTrace();
                        }
                        catch (Exception localException2)
                        {
                            localException2.printStackTrace();
                        }
                }
                else if (Youku.isConnected)
                    if (Youku.sdkVersion < 11)
                        try
                        {
                            new DrawableLegacyLoader(this, paramString, paramDrawableCallback).execute(new Void[0]);
                        }
                        catch (RejectedExecutionException localRejectedExecutionException5)
                        {
                            localRejectedExecutionException5.printStackTrace();
                        }
                        catch (Exception localException5)
                        {
                            localException5.printStackTrace();
                        }
                    else
                        try
                        {
                            new DrawablePooledLoader(this, paramString, paramDrawableCallback).executeOnExecutor(executor, (Object[]) null);
                        }
                        catch (RejectedExecutionException localRejectedExecutionException6)
                        {
                            localRejectedExecutionException6.printStackTrace();
                        }
                        catch (Exception localException6)
                        {
                            localException6.printStackTrace();
                        }
        }
        return localDrawable2;
    }

    public final void clearDiskCache()
    {
        // Delegates to PageCache.clearExpired and leaves the memory cache untouched.
        if (diskCache != null)
            diskCache.clearExpired();
    }

    public final void saveToDisk(String paramString, Bitmap paramBitmap)
    {
        // PageCache.putBitmap takes the bitmap first and the key second, the reverse of this
        // method's parameters.
        diskCache.putBitmap(paramBitmap, paramString);
    }
}
