/*
 * Opens the Sina login screen with isFromSetting set to true. Unlike the invite listener, it
 * passes no target activity.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class FriendsSinaSettingListener implements DialogInterface.OnClickListener {
    final Activity_Friends activity;

    FriendsSinaSettingListener(Activity_Friends activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(),
                Activity_Login_Sina.class);
        intent.putExtra("isFromSetting", true);
        activity.startActivity(intent);
    }
}
