/*
 * Loads a bitmap from disk asynchronously for ImageLoader.loadDrawable. doInBackground reads it
 * through loadFromDisk on a worker thread. onPostExecute runs on the UI thread, puts the bitmap in
 * the memory cache if it is still missing there, and passes it to the callback wrapped in a
 * BitmapDrawable. runningTasks rises in onPreExecute and falls in onPostExecute, and a null result
 * produces no callback.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

class CachedDrawableTask extends AsyncTask
{
  final ImageLoader loader;
  private DrawableCallback callback;
  private String path;

  public CachedDrawableTask(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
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
      if (callback != null)
        callback.onDrawableLoaded(new BitmapDrawable(localBitmap), path);
    }
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    ImageLoader.runningTasks += 1;
  }
}
