/*
 * Dialog button handler whose onClick body is empty. Any closing of the dialog comes from the
 * dialog itself, not from this class.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_VideoInfo_Editing

final class NoOpDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final Activity_VideoInfo_Editing editing;

    NoOpDialogListener(Activity_VideoInfo_Editing activity_videoinfo_editing)
    {
        editing = activity_videoinfo_editing;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
