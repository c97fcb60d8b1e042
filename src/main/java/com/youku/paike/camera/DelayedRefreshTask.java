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

      ActivityCamera.access$12300(this.activity);
      if(!this.activity.isPaused && this.activity.cameraReady && !this.activity.skipPreview) {
         this.activity.startPreview();
      }

      if(this.activity.skipPreview) {
         this.activity.skipPreview = false;
      }

   }
}
