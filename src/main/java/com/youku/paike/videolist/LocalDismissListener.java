/*
 * Dialog button handler for the local video grid that only dismisses the dialog. onClick does not
 * read the stored grid.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_LocalVideo_Grid

final class LocalDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final Activity_LocalVideo_Grid grid;

    LocalDismissListener(Activity_LocalVideo_Grid activity_localvideo_grid)
    {
        grid = activity_localvideo_grid;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
