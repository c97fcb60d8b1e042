/*
 * Runs one second after a shake is detected, and refocuses with no area only if the listener no
 * longer reports shaking.
 */
package com.youku.paike.camera;

final class ShakeResetRunnable implements Runnable {
    
    final ShakeSensorListener shakeListener;

    ShakeResetRunnable(ShakeSensorListener shakeSensorListener) {
        shakeListener = shakeSensorListener;
    }

    @Override
    public final void run() {
        if (!shakeListener.shaking) {
            ActivityCamera.focusOnArea(shakeListener.camera, null);
        }
    }
}
