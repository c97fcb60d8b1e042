/*
 * Refresh button handler for the local grid. While the grid is not loading, it broadcasts the
 * local-list refresh action with goToFirst set to true. A click during a load does nothing.
 */
package com.youku.paike.videolist;

import android.content.Intent;
import android.view.View;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_LocalVideo_Grid

final class LocalRefreshClickListener
    implements android.view.View.OnClickListener
{

    final Activity_LocalVideo_Grid grid;

    LocalRefreshClickListener(Activity_LocalVideo_Grid activity_localvideo_grid)
    {
        grid = activity_localvideo_grid;
    }

    public final void onClick(View view)
    {
        if(!grid.loading)
        {
            Intent intent = new Intent("com.youku.paike.videolist.broadcast_refresh_local_list");
            // LocalRefreshReceiver reads this extra with a default of false, so only senders that
            // set it pass true.
            intent.putExtra("goToFirst", true);
            grid.sendBroadcast(intent);
        }
    }
}
