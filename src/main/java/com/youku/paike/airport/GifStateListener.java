/*
 * GifDrawThread calls onFinish after its frame loop and onError when a step throws.
 */
package com.youku.paike.airport;

public interface GifStateListener {
    public abstract void onFinish();
    public abstract void onError();
}
