/*
 * Reports GIF playback progress as broadcasts of the detail-finish action, each tagged with a
 * type. Once relative play time passes 400 ms, it sends type 2 a single time, guarded by
 * finishSent. When playback completes or stops, it sends type 1 and finishes the activity. onStart
 * only logs.
 */
package com.youku.paike.airport;

import android.content.Intent;

final class GifPlayListener implements PlaybackListener {
    /**
     * Stays false until the first type-2 broadcast and is never reset, so one listener sends type
     * 2 at most once.
     */
    boolean finishSent;
    final Airport_GifAnim_Activity activity;

    GifPlayListener(Airport_GifAnim_Activity activity) {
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
        // The check is strictly greater, so exactly 400 does not count. For example, calls at 380,
        // 420 and 460 send a broadcast only at 420.
        if ((!this.finishSent) && (relTime > 400L)) {
            this.finishSent = true;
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
