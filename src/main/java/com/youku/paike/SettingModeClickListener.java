/*
 * Records the launch mode picked on the default-mode page. A tap on viewingBar or shootingBar is
 * counted in ClickStats and sent as an analytics event. When it differs from the mode shown, mode
 * 0 or 1 is stored in AppPrefs and the visible check image swaps.
 */
package com.youku.paike;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

/**
 * 选择启动时的默认模式（观看模式或拍摄模式）后关闭页面
 */
final class SettingModeClickListener implements View.OnClickListener {
    final Activity_More_Default activity;

    SettingModeClickListener(Activity_More_Default activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == activity.viewingBar.getId()) {
            // 设置页，观看模式点击数
            ClickStats.recordSettingsPage();
            ClickStats.recordViewingMode();
            StatsTracker.getInstance();
            MobclickAgent.onEvent(activity, "SettingPage", "启动设置-观看模式分别点击数");

            // The visible image marks the current mode. Tapping the mode already chosen writes
            // nothing and only counts the click.
            if (activity.viewingImage.getVisibility() != View.VISIBLE) {
                AppPrefs.setDefaultModeState(0);
                activity.shootingImage.setVisibility(View.INVISIBLE);
                activity.viewingImage.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == activity.shootingBar.getId()) {
            // 设置页，拍摄模式点击数
            ClickStats.recordSettingsPage();
            ClickStats.recordShootingMode();
            StatsTracker.getInstance();
            MobclickAgent.onEvent(activity, "SettingPage", "启动设置-拍摄模式分别点击数");

            if (activity.shootingImage.getVisibility() != View.VISIBLE) {
                // Here 0 goes with viewingBar and 1 with shootingBar; AppPrefs readers must use
                // the same pairing.
                AppPrefs.setDefaultModeState(1);
                activity.viewingImage.setVisibility(View.INVISIBLE);
                activity.shootingImage.setVisibility(View.VISIBLE);
            }
        }
        // Reached for any view, even one matching neither bar, so every click closes the page.
        activity.finish();
    }
}
