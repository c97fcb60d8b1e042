/*
 * Saves the Kaixin share settings. The forward mode is stored in AppPrefs and logged as an
 * analytics event straight away. The upload and comment push choices go to the server through
 * QweiboBindTask, which finishes the page when it completes. If those two boxes are unchanged, the
 * page just closes.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class KaixinSaveClickListener implements View.OnClickListener {
    final Activity_More_Kaixin activity;

    KaixinSaveClickListener(Activity_More_Kaixin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The forward choice is written before the network check, so it is kept even when offline.
        if (activity.forwardPushBox.isChecked()) {
            StatsTracker.getInstance();
            MobclickAgent.onEvent(activity, "SettingPage", "分享-开心网-转发分享启用次数");
            AppPrefs.setKaiXinForwardModeState(1);
        } else {
            StatsTracker.getInstance();
            MobclickAgent.onEvent(activity, "SettingPage", "分享-开心网-转发分享关闭次数");
            AppPrefs.setKaiXinForwardModeState(0);
        }

        if (!Youku.isNetworkAvailable()) {
            Youku.showToastById(R.string.none_network);
        } else if (!activity.forwardPushChecked) {
            // When both boxes still equal uploadPushChecked and commentPushChecked, there is
            // nothing to send, and the page closes without a request.
            if (activity.uploadPushChecked == activity.uploadPushBox.isChecked() && activity.commentPushChecked == activity.commentPushBox.isChecked()) {
                activity.finish();
            } else {
                activity.forwardPushChecked = true;
                // The task reads both checkboxes on its background thread while it builds the
                // request URL.
                new QweiboBindTask(activity).execute();

                activity.unbindDialog = new ProgressDialog(activity);
                activity.unbindDialog.setMessage(activity.getString(R.string.more_share_qweibo_push_commiting));
                activity.unbindDialog.show();
            }
        }
    }
}
