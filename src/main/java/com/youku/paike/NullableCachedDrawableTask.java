/*
 * Loads a bitmap from disk for ImageLoader.loadCachedDrawable. doInBackground reads it through
 * loadFromDisk on a worker thread. onPostExecute runs on the UI thread and re-caches the bitmap in
 * memory if it is missing there. runningTasks rises in onPreExecute and falls in onPostExecute.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

class NullableCachedDrawableTask extends AsyncTask
{
  final ImageLoader loader;
  private DrawableCallback callback;
  private String path;

  public NullableCachedDrawableTask(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
  {
    loader = paramImageLoader;
    path = paramString;
    callback = paramDrawableCallback;
  }

  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return loader.loadFromDisk(path);
  }

  protected void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    ImageLoader.runningTasks -= 1;
    if (localBitmap != null)
    {
      if (ImageLoader.getMemoryBitmap(path) == null)
        ImageLoader.cacheBitmap(path, localBitmap);
    }
    // Unlike CachedDrawableTask, the callback runs on a miss too, receiving null. Callers must
    // therefore handle a null drawable.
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
