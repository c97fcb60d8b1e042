/*
 * Maps raw sensor degrees to four orientation codes kept in the detail activity's lastOrientation
 * and acts only when the code changes. In full screen a change is passed to applyOrientationMode.
 * Outside full screen, a change to code 3 or 4 while the video plays presses the full-screen
 * button.
 */
package com.youku.paike.airport;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener {

	final Airport_Detail_Activity activity;
	
	OrientationListener(Airport_Detail_Activity activity, Context context) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		this.activity = activity;
	}

	@Override
	public final void onOrientationChanged(int degree) {
		// Saved before the update so the two checks at the end can tell whether the code changed.
		int currentOrientation = activity.lastOrientation;
		// OrientationEventListener reports -1 (ORIENTATION_UNKNOWN) when the device lies flat.
		// needsReset records this, and because no range below matches -1, lastOrientation keeps
		// its value.
		if (-1 == degree)
			activity.needsReset = true;
		else
			activity.needsReset = false;

		// 315–359 and 0–44 map to 1, 45–134 to 4, 135–224 to 2, and 225–314 to 3; for example, 100
		// degrees gives 4.
		if (degree >= 315 || (degree >= 0 && degree < 45)) {
			if (activity.lastOrientation != 1) {
				activity.lastOrientation = 1;
			}
		} else if (degree < 135 && degree >= 45) {
			if (activity.lastOrientation != 4) {
				activity.lastOrientation = 4;
			}
		} else if (degree < 225 && degree >= 135) {
			if (activity.lastOrientation != 2) {
				activity.lastOrientation = 2;
			}
		} else if (degree < 315 && degree >= 225) {
			if (activity.lastOrientation != 3) {
				activity.lastOrientation = 3;
			}
		}
		if (currentOrientation != activity.lastOrientation) {
			if (activity.videoView.isFullScreen()) {
				Airport_Detail_Activity.applyOrientationMode(activity, activity.lastOrientation);
			}
		}
		if (currentOrientation != activity.lastOrientation) {
			if (activity.lastOrientation == 4
					|| activity.lastOrientation == 3) {
				if (!activity.videoView.isFullScreen()) {
					if (activity.videoView.isPlaying()) {
						activity.videoView.clickFullscreenButton();
					}
				}
			}
		}
	}
}
