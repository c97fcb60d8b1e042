/*
 * Sends the user to the Sina login screen and names Activity_More_Search_Friend_Sina as the target
 * activity.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class FriendsSinaInviteListener implements DialogInterface.OnClickListener {
    final Activity_Friends activity;

    FriendsSinaInviteListener(Activity_Friends activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(),
                Activity_Login_Sina.class);
        // The target is passed by class name in the targetActivity extra.
        intent.putExtra("targetActivity", Activity_More_Search_Friend_Sina.class.getName());
        activity.startActivity(intent);
    }
}
