/*
 * Sends the same detail-finish broadcasts as GifPlayListener but keeps no one-shot flag. Type 1 is
 * sent when playback completes or stops, and the activity then finishes. Type 2 is sent on every
 * progress call past 400 ms of relative time. onStart only logs.
 */
package com.youku.paike.airport;

import android.content.Intent;

final class GifPlayListenerNoFlag implements PlaybackListener {
    final Airport_GifAnim_Activity activity;

    GifPlayListenerNoFlag(Airport_GifAnim_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion() {
        if (AirportUtil.debug) {
            AirportUtil.log("pkGifView onStop");
        }
        Intent intent = new Intent("com.youku.paike.receiver.airport.detail.finish");
        intent.putExtra("com.youku.paike.receiver.airport.detail.type", 1);
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }

    @Override
    public final void onPlay(long duration, long relTime) {
        if (AirportUtil.debug) {
            AirportUtil.log("pkGifView onPlay >> dur = " + duration + ",relTime = " + relTime);
        }
        // With no flag, each call past the threshold broadcasts again. For example, calls at 420
        // and 460 send type 2 twice, and 400 itself sends nothing.
        if (relTime > 400L) {
            Intent intent = new Intent("com.youku.paike.receiver.airport.detail.finish");
            intent.putExtra("com.youku.paike.receiver.airport.detail.type", 2);
            this.activity.sendBroadcast(intent);
        }
    }

    @Override
    public final void onStart() {
        if (AirportUtil.debug) {
            AirportUtil.log("pkGifView onStart");
        }
    }

    @Override
    public final void onStop() {
        if (AirportUtil.debug) {
            AirportUtil.log("pkGifView onStop");
        }
        Intent intent = new Intent("com.youku.paike.receiver.airport.detail.finish");
        intent.putExtra("com.youku.paike.receiver.airport.detail.type", 1);
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }
}
