/*
 * TabMainHandler posts this for message 12. Like HideBarEndRunnable, it calls setShowingOnly on
 * TabMain after animDuration.
 */
package com.youku.paike;

final class HideBarEndRunnableAlt implements Runnable {
    final TabMainHandler handler;

    HideBarEndRunnableAlt(TabMainHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.tabMain.setShowingOnly();
    }
}
