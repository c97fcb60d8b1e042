/*
 * Ends a blink on the UI thread: removes the TextView from CommonUtil.animatingViews and sets its
 * normal color back.
 */
package com.youku.paike.util;

/**
 * 恢复颜色运行类
 *
 */
final class RestoreColorRunnable implements Runnable {
	/**
	 * 定时闪烁控制类
	 */
    final TimedBlinkStopper owner;
    
    /**
     * 构造函数
     * @param owner 定时闪烁控制类
     */
    RestoreColorRunnable(final TimedBlinkStopper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CommonUtil.animatingViews.remove(this.owner.textView);
        this.owner.textView.setTextColor(this.owner.color);
    }
}
