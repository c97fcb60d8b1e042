/*
 * Throws the aircraft once when a voice (blow) is detected on the manual-fly screen. It checks and
 * sets the activity's shared flags, calls postUpdate, counts the throw in ClickStats and
 * MobclickAgent, and broadcasts the aircraft info. Detections after a throw has started are
 * ignored.
 */
package com.youku.paike.airport;

import android.content.Intent;

import com.youku.paike.airport.offline.AircraftDBInfo;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.umeng.analytics.MobclickAgent;

final class BlowFlyCallback implements VoiceListener {
    final Airport_ManualFly_Activity activity;

    BlowFlyCallback(Airport_ManualFly_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVoiceDetected()
    {
        if (AirportUtil.debug) {
            AirportUtil.log("initBlowDetection1");
        }
        // Setting dragging here, while the swipe path sets flown, means either flag blocks both
        // this callback and GestureFlyCallback from throwing again.
        if ((!this.activity.flown) && (!this.activity.dragging)) {
        	this.activity.dragging = true;

            if (AirportUtil.debug) {
                AirportUtil.log("initBlowDetection2");
            }
            // postUpdate gets 2 here and 1 from the swipe path. Afterwards the thrown aircraft is
            // broadcast as MY_VIDEO_ON_AEROPLANE.
            Airport_ManualFly_Activity.postUpdate(this.activity, 2);

            ClickStats.getInstance();
            ClickStats.countBlowThrow();

            StatsTracker.getInstance();
            MobclickAgent.onEvent(this.activity, "PaperAircraft", "扔飞机-吹的次数");

            Intent intent = new Intent("MY_VIDEO_ON_AEROPLANE");
            intent.putExtra(AircraftDBInfo.EXTRA_AIRCRAFT, this.activity.aircraftInfo);
            this.activity.sendBroadcast(intent);
        }
    }
}
