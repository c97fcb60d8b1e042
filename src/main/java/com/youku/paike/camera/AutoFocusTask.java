/*
 * Starts an autofocus on the activity's camera, then waits two seconds. If no result has come back
 * by then, it hides the focus image through handler message 4 and clears the focusing state.
 */
package com.youku.paike.camera;

import android.hardware.Camera;

final class AutoFocusTask implements Runnable {
   final ActivityCamera activity;
   /**
    * Set by AutoFocusCallbackHandler when the camera reports a result.
    */
   boolean callbackReceived;

   AutoFocusTask(ActivityCamera activity) {
      this.activity = activity;
      this.callbackReceived = false;
   }

   public final void run() {
      try {
         Camera camera = this.activity.camera;
         AutoFocusCallbackHandler callback = new AutoFocusCallbackHandler(this);
         camera.autoFocus(callback);
      } catch (Exception e) {
         this.activity.cameraHandler.sendEmptyMessage(4);
         ActivityCamera.clearAutoFocusing(this.activity);
         e.printStackTrace();
         return;
      }

      // Give up waiting for the focus callback after two seconds
      try {
         Thread.sleep(2000L);
         if(!this.callbackReceived) {
            this.activity.cameraHandler.sendEmptyMessage(4);
            ActivityCamera.clearAutoFocusing(this.activity);
         }
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }
}
