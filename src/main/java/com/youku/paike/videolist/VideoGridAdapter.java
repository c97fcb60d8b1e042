/*
 * Backs a three-type grid of local videos: date headers, video cells and blank cells, with the
 * type read from each LocalVideoItem. Video cells get a placeholder first. While
 * Activity_LocalVideo_Grid.firstLoad is set, they then get a thumbnail from the memory cache or
 * from a ThumbnailTask run on a shared executor. pendingTasks holds at most one task per video key
 * from launch until ThumbnailTask removes the key and fills the cache, so later binds of the same
 * cell can hit the cache. Thumbnail files go to a hidden folder under the public DCIM directory.
 */
package com.youku.paike.videolist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.ImageLoader;
import com.youku.paike.Youku;
import com.youku.paike.x86.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/*
* GridView适配器
* 异步加载缩略图, 并且缓存到外部存储与内存
* */
public final class VideoGridAdapter extends BaseAdapter {

    /** 异步缩略图工作线程交互 */
    HashMap pendingTasks;
    /** 内存缓存 */
    ImageLoader thumbnailCache;
    /** 缩略图目录 */
    final String thumbnailDir;
    /** 列表项 */
    private List items;
    /** 已上传视频ID列表 */
    private List uploadedVideoIds;
    /** 网格视图 */
    GridView gridView;
    private LayoutInflater inflater;
    /** 上下文 */
    Context context;

    /**
     * Static, so every adapter instance shares the same 20 threads. It is used only on API 11 and
     * above.
     */
    private static ExecutorService threadPool;

    static {
        threadPool = Executors.newFixedThreadPool(20);
    }

    public VideoGridAdapter(Context context, List items, List uploadedIds,
                            GridView gridView) {
        // The directory is created below if absent, and ThumbnailTask appends stamp-based file
        // names to this path.
        thumbnailDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath() + "/.thumbnails/";
        pendingTasks = new HashMap();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        uploadedVideoIds = uploadedIds;
        this.gridView = gridView;
        // No field initializer sets thumbnailCache, so it is always null here and each adapter
        // gets its own ImageLoader.
        if (thumbnailCache == null)
            thumbnailCache = new ImageLoader();
        File file = new File(thumbnailDir);
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * Reads only the image bounds first, then decodes with a sample size taken from the shorter
     * side divided by 70. For a 640 by 480 image, 480 / 70 is about 6.86, which rounds to 7.
     * Images at most 70 on both sides decode at scale 1. Returns whatever BitmapFactory gives,
     * including null for an unreadable file.
     */
    public static Bitmap decodeScaledBitmap(String filePath) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int scaledH = options.outHeight;
        int scaledW = options.outWidth;
        int scale = 1;
        if (scaledH > 70 || scaledW > 70) {
            if (scaledW > scaledH)
                scale = Math.round(scaledH / 70.0F);
            else
                scale = Math.round(scaledW / 70.0F);
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath,
                options);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions past the end report the blank type 2.
        if (position >= getCount())
            return 2;
        else
            return ((LocalVideoItem) items.get(position)).viewType;
    }

    @Override
    public final View getView(int position, View rootView, ViewGroup container) {
        ViewHolder viewHolder = null;
        // A row is inflated only when nothing is recycled, and the holder fields for other types
        // stay null. This works because the list recycles rows only within the type that
        // getViewTypeCount distinguishes.
        if (rootView == null) {
            viewHolder = new ViewHolder(this);
            switch (getItemViewType(position)) {
                case 0: // '\0'
                    rootView = inflater.inflate( R.layout.videolist_gridview_date, null);
                    viewHolder.dayView = (TextView) rootView.findViewById(R.id.date_day);
                    viewHolder.monthView = (TextView) rootView.findViewById(R.id.date_month);
                    break;
                case 1: // '\001'
                    rootView = inflater.inflate( R.layout.videolist_gridview, null);
                    viewHolder.thumbView = (ImageView) rootView.findViewById(R.id.iv);
                    viewHolder.uploadedIcon = (ImageView) rootView.findViewById(R.id.uploaded);
                    viewHolder.durationView = (TextView) rootView
                            .findViewById(R.id.duration);
                    break;
                case 2: // '\002'
                    rootView = inflater.inflate( R.layout.videolist_gridview_blank, null);
                    break;
                default:
                    break;
            }
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();
        }

        switch (getItemViewType(position)) {
            default:
                break;

            case 0: // '\0'
                String date = ((LocalVideoItem) items
                        .get(position)).path;
                // The header text is expected as year-month-day joined by dashes. With fewer than
                // three parts, the header views keep whatever text they had.
                String splitDate[] = date.split("-");
                if (splitDate.length >= 3) {
                    viewHolder.dayView.setText(splitDate[2]);
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            splitDate[0] + "\u5E74" + splitDate[1] + "\u6708");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            -11513776);
                    // The span starts at 5 because it assumes a four-character year plus one
                    // separator character. A two-character month gives a span from 5 to 7.
                    builder.setSpan(colorSpan, 5, 5 + splitDate[1].length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.monthView.setText(builder);
                }
                break;

            case 1: // '\001'
                LocalVideoItem item = (LocalVideoItem) items.get(position);
                // The tag is the video key plus position, the same string ThumbnailTask searches
                // for. A finished task therefore updates only a cell still showing that item at
                // that position.
                viewHolder.thumbView.setTag(item.title + position);
                if (uploadedVideoIds.indexOf(item.title) != -1)
                    viewHolder.uploadedIcon.setVisibility(View.VISIBLE);
                else
                    viewHolder.uploadedIcon.setVisibility(View.INVISIBLE);
                viewHolder.durationView.setText(item.thumbnailPath);
                // The placeholder is set before any lookup, so a recycled cell does not keep the
                // previous item's thumbnail.
                viewHolder.thumbView
                        .setImageResource(R.drawable.video137_103);
                viewHolder.thumbView.setScaleType(
                        ImageView.ScaleType.FIT_XY);

                if (Activity_LocalVideo_Grid.firstLoad) {
                    String videoId = item.date;
                    String taskKey = item.title;
                    // item.date serves as the thumbnail file path and memory cache key. A cache
                    // hit returns early without starting a task.
                    if (videoId != null
                            && (new File(videoId)).exists()
                            && (new File(videoId)).isFile()) {
                        Bitmap thumbBitmap = thumbnailCache.getMemoryBitmap(videoId);
                        if (thumbBitmap != null) {
                            viewHolder.thumbView.setImageBitmap(thumbBitmap);
                            viewHolder.thumbView.setScaleType(
                                    ImageView.ScaleType.CENTER_CROP);
                            return rootView;
                        }
                    }
                    // A key already present means a task was started for this video, so only its
                    // position is updated instead of starting another.
                    if (!pendingTasks.containsKey(taskKey)) {
                        ThumbnailTask thumbnailTask = new ThumbnailTask(
                                this,
                                item, position);
                        // The map holds the task weakly; a cleared reference makes the position
                        // update below skip.
                        WeakReference weakReference = new WeakReference(
                                thumbnailTask);
                        pendingTasks.put(taskKey, weakReference);
                        // Below API 11 the task runs through the default execute. Rejected
                        // submissions are only logged, and their key stays in pendingTasks.
                        if (Youku.sdkVersion < 11)
                            try {
                                thumbnailTask.execute(new Void[0]);
                            } catch (RejectedExecutionException e) {
                                e.printStackTrace();
                            }
                        else
                            try {
                                thumbnailTask.executeOnExecutor(threadPool,
                                        new Void[0]);
                            } catch (RejectedExecutionException e) {
                                e.printStackTrace();
                            }
                    } else {
                        ThumbnailTask loader = (ThumbnailTask) ((WeakReference) pendingTasks
                                .get(taskKey)).get();
                        if (loader != null)
                            loader.setPosition(position);
                    }
                }
                break;
        }

        return rootView;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only video cells can be clicked; date headers and blank cells are disabled.
        if (getItemViewType(position) == 1)
            return super.isEnabled(position);
        else
            return false;
    }
}
