/*
 * Dialog button handler that calls finish() on the editing activity. It does not call dismiss() on
 * the dialog itself.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_VideoInfo_Editing

final class FinishDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final Activity_VideoInfo_Editing editing;

    FinishDialogListener(Activity_VideoInfo_Editing activity_videoinfo_editing)
    {
        editing = activity_videoinfo_editing;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        editing.finish();
    }
}
