/*
 * Handler bound to the nickname editing screen; it keeps the activity reference and overrides no
 * message handling.
 */
package com.youku.paike;

import android.os.Handler;

final class EditNickNameHandler extends Handler
{
    final Activity_Space_EditNickName activity;

    EditNickNameHandler(Activity_Space_EditNickName activity)
    {
        this.activity = activity;
    }
}
