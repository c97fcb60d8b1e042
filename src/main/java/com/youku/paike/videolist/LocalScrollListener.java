/*
 * Watches scroll state changes of the local grid. It flips the static
 * Activity_LocalVideo_Grid.firstLoad flag and redraws the grid once a fling has lasted long
 * enough.
 */
package com.youku.paike.videolist;

import android.widget.AbsListView;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_LocalVideo_Grid

final class LocalScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final Activity_LocalVideo_Grid grid;
    /**
     * Previous scroll state, starting at 0 (idle).
     */
    int scrollState;
    long lastScrollTime;

    LocalScrollListener(Activity_LocalVideo_Grid activity_localvideo_grid)
    {
        grid = activity_localvideo_grid;
        scrollState = 0;
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        default:
            break;

        // States 0 and 1 are AbsListView idle and touch scrolling. Only state 2, a fling, clears
        // firstLoad and records lastScrollTime.
        case 0: // '\0'
            Activity_LocalVideo_Grid.firstLoad = true;
            break;

        case 1: // '\001'
            Activity_LocalVideo_Grid.firstLoad = true;
            break;

        case 2: // '\002'
            lastScrollTime = System.currentTimeMillis();
            Activity_LocalVideo_Grid.firstLoad = false;
            break;
        }
        // Runs whenever the previous state was 2. With thumbSize 200, a state change 350 ms after
        // the fling began redraws the grid, and one after 150 ms does not.
        if(scrollState == 2 && System.currentTimeMillis() - lastScrollTime > grid.thumbSize)
            grid.gridAdapter.notifyDataSetChanged();
        scrollState = i;
    }
}
