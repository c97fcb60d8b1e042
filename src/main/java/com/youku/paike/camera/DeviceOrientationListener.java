package com.youku.paike.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.youku.paike.renderengine.RenderEngine;

final class DeviceOrientationListener extends OrientationEventListener {
   final ActivityCamera activity;

   DeviceOrientationListener(ActivityCamera activity, Context context) {
      super(context, 3);
      this.activity = activity;
   }

   public final void onOrientationChanged(int orientation) {
      if(orientation != -1) {
         int previousIndex = this.activity.orientationIndex;
         if(orientation >= 315 || orientation < 45) {
            this.activity.rotateDegree = 0;
            if(this.activity.orientationIndex != 1) {
               this.activity.orientationIndex = 1;
            }
         } else if(orientation < 315 && orientation >= 225) {
            this.activity.rotateDegree = 270;
            if(this.activity.orientationIndex != 3) {
               this.activity.orientationIndex = 3;
            }
         } else if(orientation < 225 && orientation >= 135) {
            this.activity.rotateDegree = 180;
            if(this.activity.orientationIndex != 2) {
               this.activity.orientationIndex = 2;
            }
         } else if(orientation < 135 && orientation >= 45) {
            this.activity.rotateDegree = 90;
            if(this.activity.orientationIndex != 4) {
               this.activity.orientationIndex = 4;
            }
         } else {
            this.activity.rotateDegree = 0;
         }

         RenderEngine.setRotateDegree(this.activity.rotateDegree);
         if(previousIndex != this.activity.orientationIndex) {
            ActivityCamera previousTarget = this.activity;
            ActivityCamera previousAlias = this.activity;
            previousTarget.previousOrientation = ActivityCamera.access$5300(previousIndex);
            ActivityCamera newTarget = this.activity;
            ActivityCamera newAlias = this.activity;
            newTarget.newOrientation = ActivityCamera.access$5300(this.activity.orientationIndex);
            if(this.activity.previousOrientation == 0 && 270 == this.activity.newOrientation) {
               this.activity.previousOrientation = 0;
               this.activity.newOrientation = -90;
            } else if(270 == this.activity.previousOrientation && this.activity.newOrientation == 0) {
               this.activity.previousOrientation = -90;
               this.activity.newOrientation = 0;
            }

            if(this.activity.isPaused) {
               ActivityCamera.access$11200(this.activity);
            }
         }
      }

   }
}
