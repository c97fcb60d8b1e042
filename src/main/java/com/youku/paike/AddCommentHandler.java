/*
 * Keeps a reference to the comment screen and adds no message handling of its own.
 */
package com.youku.paike;

import android.os.Handler;

final class AddCommentHandler extends Handler {
    AddCommentHandler(Activity_Addcomment activity_addcomment)
    {
        super();
        activity = activity_addcomment;
    }
    final Activity_Addcomment activity;
}
