/*
 * Deletes a local video file after the user confirms, then trims the grid's videoItems list,
 * redraws the grid adapter and calls CommonUtil.deleteVideoByPath with the same path. Nothing
 * changes unless the path is an existing regular file and File.delete succeeds. Any exception is
 * printed and swallowed.
 */
package com.youku.paike.videolist;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.youku.paike.util.CommonUtil;

import java.io.File;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_LocalVideo_Grid

final class DeleteFileListener
    implements android.content.DialogInterface.OnClickListener
{

    final String path;
    final Activity_LocalVideo_Grid grid;
    final android.widget.AdapterView.AdapterContextMenuInfo menuInfo;

    DeleteFileListener(Activity_LocalVideo_Grid activity_localvideo_grid, String s, android.widget.AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo)
    {
        grid = activity_localvideo_grid;
        path = s;
        menuInfo = adaptercontextmenuinfo;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        File file = new File(path);
        try
        {
            if(file.isFile() && file.exists() && file.delete())
            {
                String s = ((LocalVideoItem)grid.videoItems.get(menuInfo.position)).path;
                int j = grid.videoItems.size();
                int k;
                // k stops at the first later index whose item has a different path, or at the size
                // j if every later item shares the pressed item's path.
                for(k = 1 + menuInfo.position; k < j && s.equals(((LocalVideoItem)grid.videoItems.get(k)).path); k++);
                // At the list end the pressed item is removed, then entries are removed backward
                // from the new last index j - 2 until a viewType 1 item is reached, which is kept.
                if(k == j)
                {
                    grid.videoItems.remove(menuInfo.position);
                    for(int k2 = j - 2; k2 >= 0 && ((LocalVideoItem)grid.videoItems.get(k2)).viewType != 1; k2--)
                        grid.videoItems.remove(k2);

                } else
                {
                    // Example: position 5, items 6 and 7 share its path, so k = 8. A viewType 2
                    // item is inserted at 8, and removing index 5 shifts it to 7. The loop then
                    // checks indices 6, 5 and 4; if none is viewType 1, the four entries from
                    // index 4 are removed.
                    LocalVideoItem localvideoitem = new LocalVideoItem(grid, 2);
                    localvideoitem.path = s;
                    grid.videoItems.add(k, localvideoitem);
                    grid.videoItems.remove(menuInfo.position);
                    int l = k - 2;
                    int i1 = 0;
                    while(i1 < 3 && ((LocalVideoItem)grid.videoItems.get(l)).viewType != 1) 
                    {
                        i1++;
                        l--;
                    }
                    if(i1 == 3)
                    {
                        int k1 = l + 1;
                        for(int l1 = 0; l1 < 4; l1++)
                            grid.videoItems.remove(k1);

                    }
                }
                grid.gridAdapter.notifyDataSetChanged();
                CommonUtil.deleteVideoByPath((Context)grid, path);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
