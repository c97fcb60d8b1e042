/*
 * Handles the post dialog's button by starting ActivityWelcome, then closing the dialog and
 * ActivityPost. The intent carries the pending message link when a valid one is set. Otherwise it
 * marks the launch as coming from a notification and selects start tab 2 in TabMain.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

final class PostDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityPost activity;

    PostDialogClickListener(ActivityPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        startPaikeActivity(dialog);
    }

    private void startPaikeActivity(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityWelcome.class);

        // Only link types 1 to 3 with non-empty content are forwarded. Type 4, or type 2 with
        // empty content, falls back to the notification path.
        if ((activity.linkType == 1 || activity.linkType == 2 || activity.linkType == 3) && !TextUtils.isEmpty(activity.linkContent)) {
            intent.putExtra("msg_link_type", activity.linkType);
            intent.putExtra("msg_link_content", activity.linkContent);
        } else {
            intent.putExtra("isFromNitification", true);
            TabMain.setStartTab(2);
        }

        activity.startActivity(intent);

        dialog.dismiss();
        activity.finish();
    }
}
