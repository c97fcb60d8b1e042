/*
 * Click handler for the Tencent setting dialog's cancel button. It does nothing, so clicking has
 * only the dialog's own effect.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class FriendsTencentSettingCancelListener implements DialogInterface.OnClickListener {
    final Activity_Friends activity;

    FriendsTencentSettingCancelListener(Activity_Friends activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
