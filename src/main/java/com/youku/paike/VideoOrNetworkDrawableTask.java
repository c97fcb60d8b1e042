/*
 * Loads a bitmap from the network or as a video thumbnail for ImageLoader.loadDrawable, fetching
 * on a worker thread in doInBackground. onPostExecute runs on the UI thread and, when a bitmap was
 * obtained, stores it in memory and in the disk cache. It then passes the bitmap to the callback
 * as a BitmapDrawable. runningTasks rises in onPreExecute and falls in onPostExecute.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

class VideoOrNetworkDrawableTask extends AsyncTask
{
  private boolean isVideo;
  final ImageLoader loader;
  private DrawableCallback callback;
  private String path;

  public VideoOrNetworkDrawableTask(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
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
      // Only successes reach the callback; a null result stores nothing and reports nothing.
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
