/*
 * Maps the zoom bar position to a camera zoom step and applies it. Zoom is smooth when the
 * controller supports both zoom and smooth zoom, and goes through camera parameters otherwise.
 * With the galaxyNexus flag on the back camera, zoom is applied only when the drag ends, with the
 * bar disabled meanwhile; otherwise it follows each user change live.
 */
package com.youku.paike.camera;

import android.hardware.Camera;
import android.widget.SeekBar;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.StatsTracker;

final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final ActivityCamera activity;

   ZoomSeekBarListener(ActivityCamera activity) {
      this.activity = activity;
   }

   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if(fromUser && this.activity.camera != null && (!this.activity.galaxyNexus || this.activity.frontCamera)) {
         try {
            // Scales progress to the zoom range and truncates: progress 50 of max 100 with max
            // zoom 30 gives 15.0, so step 15.
            float zoom = (float)progress / (float)seekBar.getMax() * (float)this.activity.cameraController.getMaxZoom();
            if(this.activity.cameraController.isZoomSupported() && this.activity.cameraController.isSmoothZoomSupported()) {
               this.activity.camera.startSmoothZoom((int)zoom);
            } else {
               Camera.Parameters parameters = this.activity.camera.getParameters();
               parameters.setZoom((int)zoom);
               this.activity.camera.setParameters(parameters);
            }
         } catch (Exception e) {
            // Zoom failures are printed and swallowed so dragging continues.
            e.printStackTrace();
         }
      }

   }

   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   public final void onStopTrackingTouch(SeekBar seekBar) {
      StatsTracker.getInstance();
      // Records an analytics event on each release of the bar.
      MobclickAgent.onEvent(this.activity, "CameraPage", "焦距栏焦距按钮点击数");
      if(this.activity.camera != null && this.activity.galaxyNexus && !this.activity.frontCamera) {
         seekBar.setEnabled(false);

         try {
            Camera.Parameters parameters = this.activity.camera.getParameters();
            float ratio = (float)seekBar.getProgress() / (float)seekBar.getMax();
            ActivityCamera owner = this.activity;
            int zoom = (int)(ratio * (float)owner.cameraController.getMaxZoom());
            // If the step already matches, no zoom starts, so the bar is re-enabled at once.
            if(zoom == parameters.getZoom()) {
               seekBar.setEnabled(true);
            } else if(this.activity.cameraController.isZoomSupported() && this.activity.cameraController.isSmoothZoomSupported()) {
               this.activity.camera.startSmoothZoom(zoom);
            } else {
               parameters.setZoom(zoom);
               this.activity.camera.setParameters(parameters);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
