/*
 * Stops a blink after a fixed delay. Its run() sleeps, cancels the blink timer task, and then
 * posts RestoreColorRunnable so the TextView is reset on the UI thread. The timer, task, view and
 * color it works on are all fixed at construction.
 */
package com.youku.paike.util;

import android.app.Activity;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时闪烁控制类
 *
 */
final class TimedBlinkStopper implements Runnable {
	/**
	 * 延时定时器
	 */
    final Timer timer;
    /**
     * 定时闪烁任务
     */
    final TimerTask task;
    /**
     * 组件所在ACTIVITY
     */
    final Activity activity;
    /**
     * 组件
     */
    final TextView textView;
    /**
     * 正常颜色
     */
    final int color;

    /**
     * 构造函数
     * @param paramTimer 延时定时器
     * @param paramTask 定时闪烁任务
     * @param paramActivity 组件所在ACTIVITY
     * @param paramTextView 组件
     * @param paramColor 正常颜色
     */
    TimedBlinkStopper(final Timer paramTimer, final TimerTask paramTask,
    		final Activity paramActivity, final TextView paramTextView,
    		final int paramColor) {
        this.timer = paramTimer;
        this.task = paramTask;
        this.activity = paramActivity;
        this.textView = paramTextView;
        this.color = paramColor;
    }

    @Override
    public final void run() {
        try {
            Thread.currentThread();
            // Blocks the calling thread for CommonUtil.colorCycleInterval milliseconds. An
            // interrupt only prints the stack trace and ends the wait early.
            Thread.sleep(CommonUtil.colorCycleInterval);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.timer.purge();
        // Cancelling stops further BlinkTask ticks from running after the color is restored below.
        this.task.cancel();
        this.activity.runOnUiThread(new RestoreColorRunnable(this));
    }
}
