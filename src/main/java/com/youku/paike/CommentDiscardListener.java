/*
 * Dialog button action that discards the comment. It clears the static isFromLogin flag, finishes
 * the screen and, when shouldShowAnim is set, plays the slide-out exit animation after finish.
 */
package com.youku.paike;

import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class CommentDiscardListener implements DialogInterface.OnClickListener {
    CommentDiscardListener(Activity_Addcomment activity_addcomment)
    {
        super();
        activity = activity_addcomment;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Activity_Addcomment.isFromLogin = false;
        activity.finish();
        if(activity.shouldShowAnim)
            activity.overridePendingTransition(0, R.anim.comment_from_bottom_out);
    }
    final Activity_Addcomment activity;
}
