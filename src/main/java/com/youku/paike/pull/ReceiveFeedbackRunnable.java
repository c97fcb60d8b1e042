/*
 * Runnable posted by PullLoop's uid path that sends a receive feedback request for the note passed
 * as mid.
 */
package com.youku.paike.pull;

final class ReceiveFeedbackRunnable implements Runnable {
    ReceiveFeedbackRunnable(PullLoop pullloop, String s) {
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
