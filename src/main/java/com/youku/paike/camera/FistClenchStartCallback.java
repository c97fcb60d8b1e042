/*
 * Timer callback for the start-phase sign: on finish it resets the gesture state and posts 104 to
 * statusHandler. Ticks do nothing.
 */
package com.youku.paike.camera;

final class FistClenchStartCallback implements CountdownListener {
    final FistClenchStartRunnable outer;

    FistClenchStartCallback(FistClenchStartRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void onFinish() {
        this.outer.activity.resetGestureState();
        this.outer.activity.statusHandler.sendEmptyMessage(104);
    }

    @Override
    public final void onTick(final int elapsed) {
    }
}
