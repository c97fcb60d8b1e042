/*
 * Dialog button handler that opens Activity_Friends with the extras this activity received, then
 * finishes the current screen so Back does not return to it.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class FriendsNavigationDialogListener
    implements DialogInterface.OnClickListener
{
    final Activity_Space_EditInfo activity;

    FriendsNavigationDialogListener(Activity_Space_EditInfo activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(activity, com.youku.paike.Activity_Friends.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
        activity.finish();
    }
}
