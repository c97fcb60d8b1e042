/*
 * TabMainHandler posts this for message 10. It runs after TabMain.animDuration and calls
 * clearHidingAndShowing on TabMain once the slide has had time to finish.
 */
package com.youku.paike;

final class ResetBarLockRunnable implements Runnable {
    final TabMainHandler handler;

    ResetBarLockRunnable(TabMainHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.tabMain.clearHidingAndShowing();
    }
}
