/*
 * Turns orientation readings into one of four 90-degree sectors. It stores the sector's angle in
 * lastOrientation, a state code in cameraState, and passes the angle to RenderEngine. When the
 * state changes it sets fromAngle and toAngle, and while previewing it rotates the on-screen
 * controls.
 */
package com.youku.paike.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.youku.paike.renderengine.RenderEngine;

final class DeviceOrientationListener extends OrientationEventListener {
   final ActivityCamera activity;

   DeviceOrientationListener(ActivityCamera activity, Context context) {
      // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
      super(context, 3);
      this.activity = activity;
   }

   public final void onOrientationChanged(int orientation) {
      // -1 is ORIENTATION_UNKNOWN, reported when the device lies flat; such readings are ignored.
      if(orientation != -1) {
         // Kept from before the update so a change of sector can be detected.
         int previousIndex = this.activity.cameraState;
         // Each sector is centred on 0, 90, 180 or 270. For example, a reading of 300 falls in
         // [225, 315) and gives angle 270 with state 3, while a reading of 20 gives angle 0 with
         // state 1.
         if(orientation >= 315 || orientation < 45) {
            this.activity.lastOrientation = 0;
            if(this.activity.cameraState != 1) {
               this.activity.cameraState = 1;
            }
         } else if(orientation < 315 && orientation >= 225) {
            this.activity.lastOrientation = 270;
            if(this.activity.cameraState != 3) {
               this.activity.cameraState = 3;
            }
         } else if(orientation < 225 && orientation >= 135) {
            this.activity.lastOrientation = 180;
            if(this.activity.cameraState != 2) {
               this.activity.cameraState = 2;
            }
         } else if(orientation < 135 && orientation >= 45) {
            this.activity.lastOrientation = 90;
            if(this.activity.cameraState != 4) {
               this.activity.cameraState = 4;
            }
         } else {
            this.activity.lastOrientation = 0;
         }

         RenderEngine.setRotateDegree(this.activity.lastOrientation);
         if(previousIndex != this.activity.cameraState) {
            ActivityCamera previousTarget = this.activity;
            ActivityCamera previousAlias = this.activity;
            previousTarget.fromAngle = ActivityCamera.orientationToDegrees(previousIndex);
            ActivityCamera newTarget = this.activity;
            ActivityCamera newAlias = this.activity;
            newTarget.toAngle = ActivityCamera.orientationToDegrees(this.activity.cameraState);
            // When the angles are 0 and 270, the 270 becomes -90, so their difference is 90 rather
            // than 270.
            if(this.activity.fromAngle == 0 && 270 == this.activity.toAngle) {
               this.activity.fromAngle = 0;
               this.activity.toAngle = -90;
            } else if(270 == this.activity.fromAngle && this.activity.toAngle == 0) {
               this.activity.fromAngle = -90;
               this.activity.toAngle = 0;
            }

            if(this.activity.previewing) {
               ActivityCamera.rotateControls(this.activity);
            }
         }
      }

   }
}
