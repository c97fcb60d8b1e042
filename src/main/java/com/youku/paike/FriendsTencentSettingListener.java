/*
 * Opens ActivityQWeiboWebView with Activity_More_Search_Friend_Tencent as the targetActivity extra
 * and no isFromSetting flag.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class FriendsTencentSettingListener implements DialogInterface.OnClickListener {
    final Activity_Friends activity;

    FriendsTencentSettingListener(Activity_Friends activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(),
                ActivityQWeiboWebView.class);
        intent.putExtra("targetActivity", Activity_More_Search_Friend_Tencent.class.getName());
        activity.startActivity(intent);
    }
}
