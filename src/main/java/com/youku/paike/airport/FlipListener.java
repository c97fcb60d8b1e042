/*
 * PageFlipView calls onFlipFinished when an exception interrupts drawing a flip.
 */
package com.youku.paike.airport;

public interface FlipListener {
    public abstract void onFlipFinished();
}
