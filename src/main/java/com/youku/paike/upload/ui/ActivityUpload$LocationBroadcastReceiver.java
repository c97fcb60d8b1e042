/*
 * Listens for location broadcasts for an upload screen. It acts only while that screen has no
 * place name and auto-locating is still on. It turns the current global fix into a place lookup,
 * then switches auto-locating off so later broadcasts are ignored.
 */
package com.youku.paike.upload.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.Youku;

public class ActivityUpload$LocationBroadcastReceiver extends BroadcastReceiver {
    final ActivityUpload activity;

    public ActivityUpload$LocationBroadcastReceiver(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if ((activity.locationName == null || "".equals(activity.locationName))
                && activity.autoLocate) {
            // With network back it restarts the screen's location listener; if no fix exists yet
            // it posts message 200001 to the screen's handler instead of looking up places.
            if ("type_location_geted_on_has_internet".equals(action)) {
                activity.startLocationListener();
                if (Youku.getLocation() != null) {
                    activity.loadLocation(Youku.getLocation().getLatitude() + "", Youku.getLocation().getLongitude() + "");
                    ActivityUpload.stopAutoLocate(activity);
                } else {
                    activity.handler.sendEmptyMessage(200001);
                }
            } else if ("type_location_geted".equals(action)) {
                activity.loadLocation(Youku.getLocation().getLatitude() + "", Youku.getLocation().getLongitude() + "");
                ActivityUpload.stopAutoLocate(activity);
            }
        }
    }
}
