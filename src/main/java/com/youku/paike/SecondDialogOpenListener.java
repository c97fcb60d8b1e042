/*
 * On click, opens the comment screen's dialog with id 2, next to CommentDialogOpenListener, which
 * opens id 1.
 */
package com.youku.paike;

import android.view.View;

final class SecondDialogOpenListener implements View.OnClickListener {
    SecondDialogOpenListener(Activity_Addcomment activity_addcomment)
    {
        super();
        activity = activity_addcomment;
    }
    @Override
    public final void onClick(View view)
    {
        activity.showDialog(2);
    }
    final Activity_Addcomment activity;
}
