/*
 * Loads one bitmap in the background for ImageLoader.loadBitmap. doInBackground fetches it on a
 * worker thread through ImageLoader's static download or video-thumbnail helper, chosen by
 * isVideo. onPostExecute then runs on the UI thread, stores the bitmap in the memory and disk
 * caches, and hands it to the callback. The shared runningTasks counter rises in onPreExecute and
 * falls in onPostExecute.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask
{
  private boolean isVideo;
  final ImageLoader loader;
  private BitmapCallback callback;
  private String path;

  public BitmapLoadTask(ImageLoader paramImageLoader, String paramString, BitmapCallback paramBitmapCallback)
  {
    loader = paramImageLoader;
    path = paramString;
    callback = paramBitmapCallback;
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
    // A null result is dropped silently: nothing is stored and the callback is not called. A null
    // result comes from being offline or from a failed connection or decode.
    if (localBitmap != null)
    {
      ImageLoader.cacheBitmap(path, localBitmap);
      loader.diskCache.putBitmap(localBitmap, path);
      if (callback != null)
        callback.onBitmapLoaded(localBitmap, path);
    }
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    ImageLoader.runningTasks += 1;
  }
}
