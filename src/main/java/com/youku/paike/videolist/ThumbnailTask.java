/*
 * Builds one grid thumbnail off the UI thread, then stores and shows it. The constructor decides
 * where the thumbnail file lives and whether the image must be taken from a video frame or can be
 * decoded from an existing file. doInBackground produces the bitmap. onPostExecute writes newly
 * made thumbnails to disk and registers them with MediaStore, caches the bitmap in the adapter,
 * and clears the adapter's pending entry. It then puts the image into the grid cell tagged with
 * the video key plus position.
 */
package com.youku.paike.videolist;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
* 异步任务
*
*/
final class ThumbnailTask extends AsyncTask {
    /** 宿主 */
    final VideoGridAdapter owner;
    /** 预览数据 */
    private final LocalVideoItem item;
    /**
     * Both the adapter's pendingTasks key and, when fromVideo is set, the file path given to
     * createVideoThumbnail. It comes from item.title.
     */
    private final String videoId;
    /**
     * True when a new thumbnail file name was generated, so onPostExecute inserts a MediaStore row
     * instead of updating one.
     */
    private boolean needsInsert;
    private boolean fromVideo;
    private int position;
    /** 预览路径 */
    private String thumbnailPath;
    /** Last stamp handed out for a new thumbnail file name. */
    private static long lastStamp;

    private static synchronized long nextStamp() {
        // Taking the larger of the clock and the last value plus one keeps stamps strictly
        // increasing. Two calls in the same millisecond 1000 give 1000 and 1001, so two tasks in
        // this process cannot get the same name.
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    public ThumbnailTask(VideoGridAdapter owner, LocalVideoItem item, int position) {
        super();
        this.owner = owner;
        this.item = item;
        this.position = position;
        boolean flag = true;
        videoId = item.title;

        if (TextUtils.isEmpty(item.date)) {
            // Stamps are retried until the path names no existing file, so an existing thumbnail
            // is not overwritten.
            do
                thumbnailPath = owner.thumbnailDir + nextStamp()
                        + ".jpg";
            while ((new File(thumbnailPath)).exists());
            needsInsert = true;

        } else {
            thumbnailPath = item.date;
            needsInsert = false;
            // An item.date path that is missing or is not a regular file leaves fromVideo true.
            // The frame is then regenerated into that same path and its row is updated.
            if ((new File(thumbnailPath)).exists()
                    && (new File(thumbnailPath)).isFile())
                flag = false;
        }
        fromVideo = flag;
    }

    /**
     * 创建缩略图
     */
    private Bitmap createThumbnail() {
        Bitmap thumbnail = null;
        try {
            if (fromVideo) {
                thumbnail = ThumbnailUtils.createVideoThumbnail(videoId,
                        MediaStore.Video.Thumbnails.MINI_KIND);
            } else {
                thumbnail = owner.decodeScaledBitmap(thumbnailPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return thumbnail;
    }

    /**
     * Called when the adapter finds this task still pending for a cell at a new position, so the
     * final view lookup uses the current tag.
     */
    protected final void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected final Object doInBackground(Object pathes[]) {
        return createThumbnail();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {

            if (fromVideo) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(thumbnailPath));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85,
                            fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Thumbnails.DATA, thumbnailPath);
                values.put(MediaStore.Video.Thumbnails.VIDEO_ID,
                        Integer.valueOf(item.count));
                values.put(MediaStore.Video.Thumbnails.KIND,
                        Integer.valueOf(MediaStore.Video.Thumbnails.MINI_KIND));
                values.put(MediaStore.Video.Thumbnails.WIDTH,
                        Integer.valueOf(bitmap.getWidth()));
                values.put(MediaStore.Video.Thumbnails.HEIGHT,
                        Integer.valueOf(bitmap.getHeight()));
                if (needsInsert) {
                    owner.context.getContentResolver().insert(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            values);
                    item.date = thumbnailPath;
                } else {
                    owner.context.getContentResolver().update(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            values, "video_id=?",
                            new String[]{"" + item.count});
                }
                // The stored JPEG keeps full size; only the in-memory copy is shrunk to 70 by 70.
                // File-decoded bitmaps are already reduced by decodeScaledBitmap.
                bitmap = Bitmap.createScaledBitmap(bitmap, 70, 70, true);
            }
            owner.thumbnailCache.cacheBitmap(thumbnailPath, bitmap);
            owner.pendingTasks.remove(videoId);
            ImageView imageView = (ImageView) owner.gridView
                    .findViewWithTag(videoId + position);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(
                        ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            owner.pendingTasks.remove(videoId);
        }
    }


}
