/*
 * Runnable that, when run, sends a receive feedback request for the message id it was built with.
 */
package com.youku.paike.pull;

final class ActiveFeedbackRunnable implements Runnable {
    ActiveFeedbackRunnable(PullLoop pullloop, String s) {
        super();
        loop = pullloop;
        mid = s;
    }

    public final void run() {
        PushFeedback.sendReceiveFeedback(mid);
    }

    final PullLoop loop;
    final String mid;
}
