/*
 * Drives a repeating countdown animation on the activity. At the start it clears countDownText,
 * each repeat shows countDownSeconds and then lowers it by one, and at the end it hands control to
 * the DoneCallback.
 */
package com.youku.paike.camera;

import android.view.animation.Animation;

final class CountdownAnimationListener implements Animation.AnimationListener {
    final ActivityCamera activity;
    final DoneCallback callback;

    CountdownAnimationListener(ActivityCamera activity, DoneCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.callback.onDone();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // With countDownSeconds 3, the repeats show 3, 2, 1.
        this.activity.countDownText.setText("" + this.activity.countDownSeconds);
        ActivityCamera camera = this.activity;
        // The decrement comes after setText, so the text shows the value before it is lowered.
        --camera.countDownSeconds;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        this.activity.countDownText.setText("");
    }
}
