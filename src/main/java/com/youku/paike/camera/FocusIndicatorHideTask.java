/*
 * Run a second after a successful focus; it hides and resets the focus image via message 4 and
 * clears the focusing state.
 */
package com.youku.paike.camera;

final class FocusIndicatorHideTask implements Runnable {
   final AutoFocusCallbackHandler callback;

   FocusIndicatorHideTask(AutoFocusCallbackHandler callback) {
      this.callback = callback;
   }

   public final void run() {
      this.callback.task.activity.cameraHandler.sendEmptyMessage(4);
      ActivityCamera.clearAutoFocusing(this.callback.task.activity);
   }
}
