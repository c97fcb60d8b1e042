/*
 * Throws the aircraft once when the manual-fly screen reports an upward swipe. It guards on and
 * sets the activity's shared flags, calls postUpdate with 1, counts the throw in ClickStats and
 * MobclickAgent, and broadcasts MY_VIDEO_ON_AEROPLANE with the aircraft info.
 */
package com.youku.paike.airport;

import android.content.Intent;

import com.youku.paike.airport.offline.AircraftDBInfo;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.umeng.analytics.MobclickAgent;

final class GestureFlyCallback implements SwipeUpListener {
    final Airport_ManualFly_Activity activity;

    GestureFlyCallback(Airport_ManualFly_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeUp()
    {
        if (AirportUtil.debug) {
            AirportUtil.log("initGestureDetection1");
        }
        // Setting flown blocks later swipes. BlowFlyCallback checks the same two flags, so
        // blow-triggered throws are blocked too.
        if ((!this.activity.flown) && (!this.activity.dragging)) {
        	this.activity.flown = true;

            if (AirportUtil.debug) {
                AirportUtil.log("initGestureDetection2");
            }
            Airport_ManualFly_Activity.postUpdate(this.activity, 1);

            ClickStats.getInstance();
            ClickStats.countSwipeThrow();

            StatsTracker.getInstance();
            MobclickAgent.onEvent(this.activity, "PaperAircraft", "扔飞机-划动的次数");

            Intent intent = new Intent("MY_VIDEO_ON_AEROPLANE");
            intent.putExtra(AircraftDBInfo.EXTRA_AIRCRAFT, this.activity.aircraftInfo);
            this.activity.sendBroadcast(intent);
        }
    }
}
