/*
 * Timer callback for the end-phase sign: when the countdown finishes it resets the countdown state
 * and posts 204 to statusHandler. Ticks are ignored.
 */
package com.youku.paike.camera;

final class FistClenchEndCallback implements CountdownListener {
    final FistClenchEndRunnable outer;

    FistClenchEndCallback(FistClenchEndRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void onFinish() {
        this.outer.activity.resetCountDownState();
        this.outer.activity.statusHandler.sendEmptyMessage(204);
    }

    @Override
    public final void onTick(final int elapsed) {
    }
}
