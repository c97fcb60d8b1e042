/*
 * Starts a LocalLoadThread for each refresh broadcast unless the grid is already loading. The
 * loading flag is set and the progress bar shown before the thread starts, so a broadcast arriving
 * during the load is ignored.
 */
package com.youku.paike.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_LocalVideo_Grid, LocalLoadThread

final class LocalRefreshReceiver extends BroadcastReceiver
{

    final Activity_LocalVideo_Grid grid;

    LocalRefreshReceiver(Activity_LocalVideo_Grid activity_localvideo_grid)
    {
        grid = activity_localvideo_grid;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if(!grid.loading)
        {
            grid.loading = true;
            boolean flag = intent.getBooleanExtra("goToFirst", false);
            grid.loadProgress.setVisibility(View.VISIBLE);
            (new LocalLoadThread(this, flag)).start();
        }
    }
}
