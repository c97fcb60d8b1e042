package com.youku.paike.camera;

import android.os.Handler;
import android.os.Message;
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
         int elapsedSeconds = (int)(System.currentTimeMillis() - this.activity.recordStartTime) / 1000;
         if(elapsedSeconds > 330) {
            long now = System.currentTimeMillis();
            if(now - this.activity.lastColorChangeTime >= 500L) {
               TextView textView = this.activity.countdownText;
               int color;
               if(this.activity.countdownText.getCurrentTextColor() == -65536) {
                  color = -1;
               } else {
                  color = -65536;
               }

               textView.setTextColor(color);
               this.activity.lastColorChangeTime = now;
            }
         }
         break;
      case 1:
         ActivityCamera.access$10100(this.activity);
         break;
      case 2:
         if(this.activity.stopRecording()) {
            ActivityCamera.access$10300(this.activity);
         }
         break;
      case 3:
         this.activity.guideView.setBackgroundDrawable(null);
         this.activity.shutterButton.setClickable(true);
         ActivityCamera.access$10400(this.activity);
         if(!ActivityCamera.access$10500(this.activity)) {
            ActivityCamera.access$10600(this.activity);
         }

         ActivityCamera.access$10700(this.activity);
         ActivityCamera.access$10800(this.activity);
         if(this.activity.guideRequired) {
            ActivityCamera.access$11000(this.activity);
         }

         if(this.activity.previewReady) {
            ActivityCamera.access$11200(this.activity);
            ActivityCamera.access$11300(this.activity);
         }

         if(!this.activity.guideVisited) {
            ActivityCamera.access$11500(this.activity);
            ActivityCamera.access$11600(this.activity);
            AppPrefs.setBooleanPref("flag_visit_gesture_guide", Boolean.valueOf(true));
         }

         this.activity.gestureTipView.setVisibility(0);
         if(this.activity.gestureModeConfig && !this.activity.gestureTipDismissed) {
            this.activity.gestureTipView.performClick();
         }
         break;
      case 4:
         this.activity.focusIndicator.setVisibility(4);
         this.activity.focusIndicator.setImageResource(R.drawable.autofocus_default);
         break;
      case 6:
         this.activity.tipsImage.setVisibility(4);
         break;
      case 7:
         this.activity.fallbackToSystemCapture();
         break;
      case 8:
         if(this.activity.filterScrollView.getVisibility() == 0) {
            this.activity.filterFootButton.performClick();
         }
         break;
      case 9:
         ActivityCamera.access$12200(this.activity);
      default:
      }
   }
}
