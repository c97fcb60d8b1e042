/*
 * Cancel-shoot click handler: each click logs a CameraPage event through MobclickAgent and then
 * calls exitCamera on the activity given at construction.
 */
package com.youku.paike.camera;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.StatsTracker;

/**
 * 取消拍摄按钮监听
 */
final class CancelShootListener implements View.OnClickListener {
    private final ActivityCamera activity;

    CancelShootListener(ActivityCamera activity) {
        this.activity = activity;
    }

    /**
     * The event is logged before exitCamera runs.
     */
    @Override
    public final void onClick(final View v) {
        StatsTracker.getInstance();
        MobclickAgent.onEvent(activity, "CameraPage", "取消拍摄成功次数");
        activity.exitCamera();
    }
}
