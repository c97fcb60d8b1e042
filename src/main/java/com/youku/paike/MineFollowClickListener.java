/*
 * Opens the follow list on Activity_Fans, with the same flow as the fans listener but with type
 * codes 1 and 3.
 */
package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class MineFollowClickListener implements View.OnClickListener {

	final Activity_Space_Mine_New activity;

	MineFollowClickListener(Activity_Space_Mine_New activity) {
		this.activity = activity;
	}

    public final void onClick(View v) {
        Intent intent = new Intent(activity, Activity_Fans.class);
        // On the user's own space the type is 1. On another user's space the type is 3, and it
        // applies only once the user is logged in.
        if (activity.isMine) {
            intent.putExtra("type", 1);
        } else {
            // A user who is not logged in goes to the login screen and returns early, so no list
            // opens.
            if (!AppConfig.getLoggedIn()) {
                Intent intent1 = new Intent(activity, Activity_Login.class);
                activity.startActivity(intent1);
                return;
            }
            intent.putExtra("type", 3);
            // The uid comes from targetUid, or else from userInfo's key. When both are empty it is
            // left out.
            if (!TextUtils.isEmpty(activity.targetUid)) {
                intent.putExtra("uid", activity.targetUid);
            }
            else if (!TextUtils.isEmpty(activity.userInfo.getKey())) {
                intent.putExtra("uid", activity.userInfo.getKey());
            }
        }
        activity.startActivity(intent);
    }
}
