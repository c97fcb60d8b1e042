/*
 * Handles record button clicks from both the user and the gesture code. It then posts what 2 to
 * cameraHandler while recording, or what 1 to begin.
 */
package com.youku.paike.camera;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.Youku;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

/**
 * 录制按钮点击监听器
 */
final class RecordButtonClickListener implements View.OnClickListener {
    private final ActivityCamera activity;

    RecordButtonClickListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        final String gestureTag = (String)activity.recordButton.getTag();

        // A tagged click marks a start point when idle or an end point when recording; a plain
        // click turns gesture mode off and resets its state.
        if (gestureTag != null && gestureTag.equals("gestureRecordTag")) {
            if (!activity.recording) {
                ActivityCamera.markStartPoint(activity);
            }
            else {
                ActivityCamera.markEndPoint(activity);
            }

        } else {
            activity.setGestureMode(false);
            activity.resetRecordingState();
            activity.scheduleGestureTipHide(-1L);
        }
        // The tag is cleared on each click, so only the click right after tagging counts as a
        // gesture click.
        activity.recordButton.setTag(null);

        
        
        if (activity.recording) {
            this.activity.recordButton.setClickable(false);
            this.activity.cameraHandler.sendEmptyMessage(2);
        } else {
            // When currentFileTimestampOk fails, only the camera_not_sdcard tip is shown and no
            // message is posted.
            if (!CommonUtil.currentFileTimestampOk()) {
                Youku.showTips(activity.getString(R.string.camera_not_sdcard));
            } else {
                ClickStats.startSession();
                ClickStats.logStartShoot();
                StatsTracker.getInstance();
                MobclickAgent.onEvent(activity, "CameraPage", "开始拍摄次数");
                activity.cameraHandler.sendEmptyMessage(1);
            }
        }
    }
}
