package com.youku.paike.camera;

final class FocusIndicatorHideTask implements Runnable {
   final AutoFocusCallbackHandler callback;

   FocusIndicatorHideTask(AutoFocusCallbackHandler callback) {
      this.callback = callback;
   }

   public final void run() {
      this.callback.task.activity.handler.sendEmptyMessage(4);
      ActivityCamera.access$7800(this.callback.task.activity);
   }
}
