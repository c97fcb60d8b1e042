/*
 * For a logged-in user, opens Activity_Fans with type 3 for a chosen uid; when not logged in, it
 * opens the login screen instead.
 */
package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class OpenFriendsListener implements View.OnClickListener {

    final SpaceTimelineAdapter holder;
    
    OpenFriendsListener(SpaceTimelineAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v) {
        if (AppConfig.getLoggedIn()) {
            Intent intent = new Intent(this.holder.activity, Activity_Fans.class);
            intent.putExtra("type", 3);
            // The uid is taken from the viewed space's targetUid first, then from the loaded user
            // info key. When both are empty the intent carries no uid extra at all, only the type.
            if (!TextUtils.isEmpty(this.holder.activity.targetUid)) {
                intent.putExtra("uid", this.holder.activity.targetUid);
            } else if (!TextUtils.isEmpty(this.holder.activity.userInfo.getKey())){
                intent.putExtra("uid", this.holder.activity.userInfo.getKey());
            }
            this.holder.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(this.holder.activity, Activity_Login.class);
            this.holder.activity.startActivity(intent);
        }
    }
    
}
