/*
 * On click, opens the comment screen's dialog with id 1, which the activity's dialog callbacks
 * supply.
 */
package com.youku.paike;

import android.view.View;

final class CommentDialogOpenListener implements View.OnClickListener {
    CommentDialogOpenListener(Activity_Addcomment activity_addcomment)
    {
        super();
        activity = activity_addcomment;
    }
    @Override
    public final void onClick(View view)
    {
        activity.showDialog(1);
    }
    final Activity_Addcomment activity;
}
