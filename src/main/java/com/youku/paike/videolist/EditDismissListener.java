/*
 * Dialog button handler for the video-info editing screen that only dismisses the dialog. onClick
 * does not read the stored editing screen.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_VideoInfo_Editing

final class EditDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final Activity_VideoInfo_Editing editing;

    EditDismissListener(Activity_VideoInfo_Editing activity_videoinfo_editing)
    {
        editing = activity_videoinfo_editing;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
