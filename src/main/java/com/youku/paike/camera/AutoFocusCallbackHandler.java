/*
 * Handles one autofocus result for an AutoFocusTask: on success it shows the finished focus image
 * and resets it a second later, and on failure it resets it at once.
 */
package com.youku.paike.camera;

import android.hardware.Camera;

import com.youku.paike.x86.R;

final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {
   final AutoFocusTask task;

   AutoFocusCallbackHandler(AutoFocusTask task) {
      this.task = task;
   }

   public final void onAutoFocus(boolean success, Camera camera) {
      // Lets the task's two-second timeout see that a result came, so the timeout does not reset
      // the indicator itself.
      this.task.callbackReceived = true;
      if(success) {
         this.task.activity.autofocusImage.setImageResource(R.drawable.autofocus_finish);
         this.task.activity.autofocusImage.postDelayed(new FocusIndicatorHideTask(this), 1000L);
      } else {
         this.task.activity.cameraHandler.sendEmptyMessage(4);
         ActivityCamera.clearAutoFocusing(this.task.activity);
      }
   }
}
