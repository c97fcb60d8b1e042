/*
 * Posted from onCreate with a 200 ms delay; starts the first load with firstPage and first both
 * true.
 */
package com.youku.paike.square;

final class InitialLoadRunnable implements Runnable {

    final Activity_Block_Square activity;

    InitialLoadRunnable(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadData(true, true);
    }
}
