/*
 * Forwards GIF playback events to the activity's animHandler as message codes: 1 when the
 * animation finishes and 2 when it fails.
 */
package com.youku.paike.airport;

final class GifAnimationCallback implements GifStateListener {
    final Airport_GifAnimation_Activity activity;

    GifAnimationCallback(Airport_GifAnimation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        this.activity.animHandler.sendEmptyMessage(2);
    }

    @Override
    public final void onFinish() {
        this.activity.animHandler.sendEmptyMessage(1);
    }
}
