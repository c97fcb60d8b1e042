/*
 * Flips a TextView between opaque red and its normal color on each run, keeping the current phase
 * in the view's tag; BlinkTask posts it to the UI thread.
 */
package com.youku.paike.util;

/**
 * 闪烁执行类
 *
 */
final class BlinkRunnable implements Runnable {
	/**
	 * 闪烁定时任务
	 */
    final BlinkTask task;
    
    /**
     * 构造函数
     * @param task 闪烁定时任务
     */
    BlinkRunnable(final BlinkTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A null tag means the normal color is showing; any non-null tag means red is showing and
        // the tag is cleared again.
        if (this.task.textView.getTag() == null) {
            this.task.textView.setTextColor(0xffff0000);
            this.task.textView.setTag(1);
            return;
        }
        this.task.textView.setTextColor(this.task.textColor);
        this.task.textView.setTag(null);
    }
}
