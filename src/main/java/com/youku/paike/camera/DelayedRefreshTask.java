/*
 * Waits one second and marks the surface ready. It starts the preview only if the activity is not
 * paused, the surface is ready and the camera has not failed, then clears any failure flag.
 */
package com.youku.paike.camera;

final class DelayedRefreshTask implements Runnable {
   final ActivityCamera activity;

   DelayedRefreshTask(ActivityCamera activity) {
      this.activity = activity;
   }

   public final void run() {
      try {
         Thread.currentThread();
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      ActivityCamera.markSurfaceReady(this.activity);
      if(!this.activity.paused && this.activity.surfaceReady && !this.activity.cameraFailed) {
         this.activity.startPreview();
      }

      if(this.activity.cameraFailed) {
         this.activity.cameraFailed = false;
      }

   }
}
