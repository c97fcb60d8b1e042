/*
 * PullListener given to pullMessages; auth failure and invalid session both send message 99, which
 * PullHandler answers by retrying enablePush; onStopped does nothing.
 */
package com.youku.paike.pull;

final class PullCallback implements PullListener {
    PullCallback(PullLoop pullloop) {
        super();
        loop = pullloop;
    }

    @Override
    public final void onAuthFailed() {
        loop.service.handler.sendEmptyMessage(99);
    }

    @Override
    public final void onSessionInvalid() {
        loop.service.handler.sendEmptyMessage(99);
    }

    @Override
    public final void onStopped() {}
    final PullLoop loop;
}
