/*
 * Handles load results for the local-video grid activity. Message 100 copies the gathered grid
 * items and upload titles into the displayed lists. It then installs the grid adapter when msg.obj
 * is true, or otherwise only refreshes it. Message 101 skips the copy. Both hide the progress view
 * and clear the loading flag.
 */
package com.youku.paike.videolist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LocalVideoHandler extends Handler {

    final Activity_LocalVideo_Grid activity;

    LocalVideoHandler(Activity_LocalVideo_Grid activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                activity.videoItems.clear();
                activity.videoItems.addAll(activity.gridItems);
                activity.selectedItems.clear();
                activity.selectedItems.addAll(activity.uploadTitles);
                // msg.obj must be a non-null Boolean, since the cast and unboxing fail otherwise.
                if ((Boolean) msg.obj) {
                    activity.gridView.setAdapter(activity.gridAdapter);
                } else {
                    activity.gridAdapter.notifyDataSetChanged();
                }
                activity.loadProgress.setVisibility(View.GONE);
                activity.loading = false;
                break;
            }
            case 101: {
                activity.loadProgress.setVisibility(View.GONE);
                activity.loading = false;
                break;
            }
            default:
                break;
        }
    }

}
