/*
 * Reloads the star pager and then settles the pull-to-refresh header; runs as the delayed step of
 * a pull.
 */
package com.youku.paike;

final class StarRefreshRunnable implements Runnable {
    final StarRefreshListener listener;

    StarRefreshRunnable(StarRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.star.getPager().reload();
        listener.star.pullToRefreshGrid.settleHeader();
    }
}
