/*
 * Confirm button of the settings screen's logout dialogs: it removes dialogs 0 and 1, reports the
 * user offline, logs out and opens the login screen.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.youku.paike.account.AccountManager;

final class LogoutClickListener implements DialogInterface.OnClickListener {

    final Activity_More activity;

    LogoutClickListener(Activity_More activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // MoreClickListener shows id 0 or id 1 depending on whether an upload task exists, so both
        // are removed.
        activity.removeDialog(0);
        activity.removeDialog(1);
        // The event is reported only when a user id is set.
        if (!TextUtils.isEmpty(AppConfig.getUserId()))
            UserStatusReporter.reportOffline(
                    AppConfig.getUserId(), StatEvent.BUTTON_LOGOUT);
        AccountManager.logout(activity);
        Intent intent = new Intent(activity, Activity_Login.class);
        activity.startActivity(intent);
    }

}
