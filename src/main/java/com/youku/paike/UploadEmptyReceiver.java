/*
 * On each broadcast, checks whether UploadTask still lists unfinished uploads; only when that list
 * is empty does it hide the upload status icon and redraw the space list, otherwise nothing
 * changes.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.youku.paike.upload.UploadTask;

final class UploadEmptyReceiver extends BroadcastReceiver {

    UploadEmptyReceiver(Activity_Space_Mine_New activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UploadTask.getUnfinishedUploads().size() == 0) {
            activity.uploadStatusIcon.setVisibility(View.INVISIBLE);
            activity.getAdapter().notifyDataSetChanged();
        }
    }

    final Activity_Space_Mine_New activity;
}
