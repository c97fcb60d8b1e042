/*
 * Mutable row record for the local grid. viewType is fixed at construction; DeleteFileListener
 * stops trimming the list at viewType 1 entries and inserts viewType 2 entries.
 */
package com.youku.paike.videolist;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_LocalVideo_Grid

final class LocalVideoItem
{

    String date;
    String directory;
    String name;
    int viewType;
    String path;
    String thumbnailPath;
    int count;
    String title;
    final Activity_LocalVideo_Grid owner;

    LocalVideoItem(Activity_LocalVideo_Grid activity_localvideo_grid, int i)
    {
        owner = activity_localvideo_grid;
        viewType = i;
    }
}
