/*
 * Timer task that drives the blink. Each tick runs on the Timer's background thread and posts a
 * BlinkRunnable to the activity's UI thread, because the TextView may only be changed there; that
 * runnable reads the view and normal color from these fields.
 */
package com.youku.paike.util;

import android.app.Activity;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * 闪烁定时任务类
 *
 */
final class BlinkTask extends TimerTask {
    /**
     * 组建所在ACTIVITY
     */
    final Activity activity;
    /**
     * 组件
     */
    final TextView textView;
    /**
     * 正常颜色
     */
    final int textColor;

    /**
     * 构造函数
     * @param paramActivity 组建所在ACTIVITY
     * @param paramTextView 组件
     * @param paramInt 正常颜色
     */
    BlinkTask(final Activity paramActivity, final TextView paramTextView,
    		final int paramInt) {
        this.activity = paramActivity;
        this.textView = paramTextView;
        this.textColor = paramInt;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new BlinkRunnable(this));
    }
}
