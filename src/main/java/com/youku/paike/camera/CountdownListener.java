/*
 * Receives CountdownTimer ticks with the current count, and a finish signal.
 */
package com.youku.paike.camera;

interface CountdownListener {

    public void onTick(int remaining);
    public void onFinish();
}
