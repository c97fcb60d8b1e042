/*
 * TabMainHandler posts this for message 11. It runs after TabMain.animDuration and calls
 * setShowingOnly on TabMain.
 */
package com.youku.paike;

final class HideBarEndRunnable implements Runnable {
    final TabMainHandler handler;

    HideBarEndRunnable(TabMainHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.tabMain.setShowingOnly();
    }
}
