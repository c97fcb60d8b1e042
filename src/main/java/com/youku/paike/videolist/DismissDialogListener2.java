/*
 * Dialog button handler that only dismisses the dialog. onClick does not read the stored
 * LocalVideoAdapter.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;

// Referenced classes of package com.youku.paike.videolist:
//            LocalVideoAdapter

final class DismissDialogListener2
    implements android.content.DialogInterface.OnClickListener
{

    final LocalVideoAdapter adapter;

    DismissDialogListener2(LocalVideoAdapter localvideoadapter)
    {
        adapter = localvideoadapter;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
