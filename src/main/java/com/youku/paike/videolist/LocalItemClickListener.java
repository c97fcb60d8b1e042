/*
 * Opens the grid's context menu for a tapped item. setMenuPending is called on the grid first, so
 * whatever it sets is in place before openContextMenu runs.
 */
package com.youku.paike.videolist;

import android.view.View;
import android.widget.AdapterView;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_LocalVideo_Grid

final class LocalItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Activity_LocalVideo_Grid grid;

    LocalItemClickListener(Activity_LocalVideo_Grid activity_localvideo_grid)
    {
        grid = activity_localvideo_grid;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Activity_LocalVideo_Grid.setMenuPending(grid);
        grid.openContextMenu(view);
    }
}
