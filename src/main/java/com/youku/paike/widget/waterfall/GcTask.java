/*
 * TimerTask that asks the runtime for a garbage collection through System.gc() each time it runs.
 */
package com.youku.paike.widget.waterfall;

import java.util.TimerTask;

/**
 * 触发垃圾回收的定时任务
 *
 */
final class GcTask extends TimerTask {

    final WaterfallColumnManager owner;

    GcTask(final WaterfallColumnManager columnManager) {
        owner = columnManager;
    }

    @Override
    public final void run() {
        System.gc();
    }

}
