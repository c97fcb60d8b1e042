/*
 * On click, opens the context menu registered for cleanWordView, but only when the comment field
 * holds text; with an empty field the click does nothing.
 */
package com.youku.paike;

import android.text.TextUtils;
import android.view.View;

final class CommentTextClickListener implements View.OnClickListener {
    CommentTextClickListener(Activity_Addcomment activity_addcomment)
    {
        super();
        activity = activity_addcomment;
    }
    @Override
    public final void onClick(View view)
    {
        if(!TextUtils.isEmpty(activity.contentEdit.getText()))
        {
            activity.openContextMenu(activity.cleanWordView);
            return;
        } else
        {
            return;
        }
    }
    final Activity_Addcomment activity;
}
