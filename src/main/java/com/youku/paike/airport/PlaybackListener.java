package com.youku.paike.airport;

/**
 * onStart when playback begins, onPlay with the total time and the current time on each frame,
 * onCompletion when the loops run out, onStop when the movie cannot be played.
 */
public interface PlaybackListener {
    public abstract void onStart();
    public abstract void onPlay(long duration, long relTime);
    public abstract void onCompletion();
    public abstract void onStop();
}
