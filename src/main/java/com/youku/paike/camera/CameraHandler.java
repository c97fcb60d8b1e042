/*
 * Does camera-screen work picked by the message code. The work is blinking the recording timer,
 * starting and stopping recording, restoring filters, flash, zoom and guides (code 3), resetting
 * the focus image, hiding tips, falling back to system capture, closing the filter list and
 * resizing the surface. It runs on the looper the handler was created with and only touches the
 * owning ActivityCamera's fields and static helpers.
 */
package com.youku.paike.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

final class CameraHandler extends Handler {
   final ActivityCamera activity;

   CameraHandler(ActivityCamera activity) {
      this.activity = activity;
   }

   public final void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         // Whole seconds since recording started: the millisecond difference is cast to int before
         // dividing, so 331500 ms gives 331.
         int elapsedSeconds = (int)(System.currentTimeMillis() - this.activity.recordStartTime) / 1000;
         // Past 330 seconds the timer colour flips between opaque red (-65536) and opaque white
         // (-1), at most once per 500 ms measured from lastRecordTime. For example, after a flip,
         // messages at 300 and 600 ms give one more flip, at 600.
         if(elapsedSeconds > 330) {
            long now = System.currentTimeMillis();
            if(now - this.activity.lastRecordTime >= 500L) {
               TextView textView = this.activity.chronometer;
               int color;
               if(this.activity.chronometer.getCurrentTextColor() == -65536) {
                  color = -1;
               } else {
                  color = -65536;
               }

               textView.setTextColor(color);
               this.activity.lastRecordTime = now;
            }
         }
         break;
      case 1:
         ActivityCamera.startRecording(this.activity);
         break;
      case 2:
         // The edit screen opens only when stopRecording reports true.
         if(this.activity.stopRecording()) {
            ActivityCamera.openVideoEditForNew(this.activity);
         }
         break;
      case 3:
         this.activity.camcorderView.setBackgroundDrawable(null);
         this.activity.recordButton.setClickable(true);
         ActivityCamera.initFilterPanel(this.activity);
         // The filter is reapplied only when restoring the saved effect returns false.
         if(!ActivityCamera.restoreFilterEffect(this.activity)) {
            ActivityCamera.reapplyFilterEffect(this.activity);
         }

         ActivityCamera.restoreFlashLight(this.activity);
         ActivityCamera.restoreZoomScale(this.activity);
         if(this.activity.showGestureGuide) {
            ActivityCamera.showTipsOnce(this.activity);
         }

         if(this.activity.showFirstTip) {
            ActivityCamera.rotateControls(this.activity);
            ActivityCamera.hideFirstTip(this.activity);
         }

         // The popup appears once, and the flag_visit_gesture_guide preference records that it was
         // shown.
         if(!this.activity.gestureGuideSeen) {
            ActivityCamera.showGestureGuidePopup(this.activity);
            ActivityCamera.markGestureGuideSeen(this.activity);
            AppPrefs.setBooleanPref("flag_visit_gesture_guide", Boolean.valueOf(true));
         }

         this.activity.gestureSwitchButton.setVisibility(View.VISIBLE);
         // Simulates a tap on the switch when gestureModeConfig is set but gestureMode is not.
         if(this.activity.gestureModeConfig && !this.activity.gestureMode) {
            this.activity.gestureSwitchButton.performClick();
         }
         break;
      case 4:
         // Code 4 is what the autofocus classes send to hide the focus image and put back its
         // default drawable.
         this.activity.autofocusImage.setVisibility(View.INVISIBLE);
         this.activity.autofocusImage.setImageResource(R.drawable.autofocus_default);
         break;
      case 6:
         this.activity.tipsImage.setVisibility(View.INVISIBLE);
         break;
      case 7:
         this.activity.fallbackToSystemCapture();
         break;
      case 8:
         // Taps the filter footer button only while the filter list is visible.
         if(this.activity.filterScrollView.getVisibility() == View.VISIBLE) {
            this.activity.filterFootButton.performClick();
         }
         break;
      case 9:
         // Falls through into the empty default, which does nothing.
         ActivityCamera.adjustSurfaceSize(this.activity);
      default:
      }
   }
}
