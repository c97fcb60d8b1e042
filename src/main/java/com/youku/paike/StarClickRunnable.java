/*
 * Delayed step posted by StarClickListener; reloads the star list's pager on the handler's thread.
 */
package com.youku.paike;

final class StarClickRunnable implements Runnable {
    final StarClickListener listener;

    StarClickRunnable(StarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.star.getPager().reload();
    }
}
