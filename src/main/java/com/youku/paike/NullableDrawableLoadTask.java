/*
 * Loads a bitmap from the network or as a video thumbnail for ImageLoader.loadCachedDrawable,
 * fetching on a worker thread in doInBackground. onPostExecute runs on the UI thread and stores a
 * non-null bitmap both in memory and in the disk cache. It then calls the callback with a
 * BitmapDrawable, or with null when the fetch failed. runningTasks rises in onPreExecute and falls
 * in onPostExecute.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

class NullableDrawableLoadTask extends AsyncTask
{
  private boolean isVideo;
  final ImageLoader loader;
  private DrawableCallback callback;
  private String path;

  public NullableDrawableLoadTask(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
  {
    loader = paramImageLoader;
    path = paramString;
    callback = paramDrawableCallback;
  }

  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    Bitmap localBitmap;
    if (isVideo)
      localBitmap = ImageLoader.loadVideoThumbnail(path);
    else
      localBitmap = ImageLoader.downloadBitmap(path);
    return localBitmap;
  }

  protected void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    ImageLoader.runningTasks -= 1;
    if (localBitmap != null)
    {
      ImageLoader.cacheBitmap(path, localBitmap);
      loader.diskCache.putBitmap(localBitmap, path);
    }
    // A failed fetch still reaches the callback, so the requester learns about it.
    if (callback != null)
    {
      if (localBitmap != null)
        callback.onDrawableLoaded(new BitmapDrawable(localBitmap), path);
      else
        callback.onDrawableLoaded(null, path);
    }
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    ImageLoader.runningTasks += 1;
  }
}
