package com.youku.paike.airport;

/**
 * onProgress reports the current time against the total time.
 */
public interface PlaybackListener {
    public abstract void onStart();
    public abstract void onProgress(long curTime, long totalTime);
    public abstract void onPause();
    public abstract void onStop();
}
