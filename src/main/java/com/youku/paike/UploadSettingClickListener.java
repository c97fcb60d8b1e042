/*
 * Handles taps on the two upload-network options of Activity_More_Upload. It stores mode 0 for any
 * network or 1 for Wi-Fi only, swaps the check images and logs click statistics. After any tap it
 * starts a thread running UploadSettingRunnable and finishes the screen.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class UploadSettingClickListener implements View.OnClickListener {

    final Activity_More_Upload activity;

    /**
     * Constructs a new {@link UploadSettingClickListener}.
     */
    UploadSettingClickListener(Activity_More_Upload activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        int id = v.getId();
        if (id == activity.anyNetBar.getId()) {
            // Acts only when this option is not already selected, judged by its check image.
            // Tapping the selected option changes nothing here.
            if (activity.anyNetImage.getVisibility() != View.VISIBLE) {
                ClickStats.reset();
                ClickStats.logAnyNetUpload();
                StatsTracker.getInstance();
                com.umeng.analytics.MobclickAgent.onEvent(activity,
                        "SettingPage", "上传设置-任何网络上传分别点击数");
                AppPrefs.setUploadModeState(0);
                activity.onlyWifiImage.setVisibility(View.INVISIBLE);
                activity.anyNetImage.setVisibility(View.VISIBLE);
            }
        } else if (id == activity.onlyWifiBar.getId()) {
            // Unlike the any-network bar, statistics are logged on every tap here, even when Wi-Fi
            // only is already selected.
            ClickStats.reset();
            ClickStats.logWifiOnlyUpload();
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity,
                    "SettingPage",
                    "上传设置-仅wifi上传分别点击数");
            if (activity.onlyWifiImage.getVisibility() != View.VISIBLE) {
                AppPrefs.setUploadModeState(1);
                activity.anyNetImage.setVisibility(View.INVISIBLE);
                activity.onlyWifiImage.setVisibility(View.VISIBLE);

                UploadInfo upload = UploadTask.getCurrentUpload();
                // Switching to Wi-Fi only while an upload is running and the device is not on
                // Wi-Fi sets that upload's state to 3.
                if (upload != null && !Youku.isWifiNetwork()) {
                    upload.setState(3);
                }
            }
        }

        // The thread starts before finish() and runs off the UI thread. It runs after every tap,
        // whichever bar was tapped and whether or not the mode changed.
        Thread thread = new Thread(new UploadSettingRunnable(this));
        thread.start();
        activity.finish();
    }

}
