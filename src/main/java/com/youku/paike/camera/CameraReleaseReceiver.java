/*
 * On any broadcast it receives, it calls the activity's surfaceDestroyed with a null holder,
 * whatever the intent's action or extras.
 */
package com.youku.paike.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CameraReleaseReceiver extends BroadcastReceiver {

    final ActivityCamera camera;

    CameraReleaseReceiver(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        camera.surfaceDestroyed(null);
    }
}
