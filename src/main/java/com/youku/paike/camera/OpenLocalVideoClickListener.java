/*
 * Leaves the camera for the local video grid. It marks the activity paused, opens
 * Activity_LocalVideo_Grid with the source flags and camera config, logs the pick and finishes the
 * camera activity.
 */
package com.youku.paike.camera;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.videolist.Activity_LocalVideo_Grid;

/**
 * 本地视频按钮
 */
final class OpenLocalVideoClickListener implements View.OnClickListener {
    private final ActivityCamera activity;

    OpenLocalVideoClickListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        StatsTracker.getInstance();
        // The event is logged on every click, including the ones ignored below.
        MobclickAgent.onEvent(this.activity, "CameraPage", "本地视频按钮点击数");
        // Ignored while a camera is opening. The flag is set before the grid opens.
        if (!activity.openingCamera) {
            activity.paused = true;
            Intent intent = new Intent(activity, Activity_LocalVideo_Grid.class);
            intent.putExtra("isFromAeroplane", activity.isFromAeroplane);
            intent.putExtra("isFromCamera", true);
            // The grid gets isFromAeroplane as received, isFromCamera set to true, and whatever
            // putCameraConfigTo adds.
            ActivityCamera.putCameraConfigTo(activity, intent);

            activity.startActivity(intent);
            ClickStats.startSession();
            ClickStats.logLocalVideoPick();
            StatsTracker.getInstance();
            MobclickAgent.onEvent(activity, "UploadPage", "选择本地视频次数");
            activity.finish();
        }
    }
}
