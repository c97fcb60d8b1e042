package com.youku.paike.airport;

/**
 * 声音监听
 */
public interface VoiceListener
{
    /** called from the voice detector thread when the sound pattern is detected */
    public abstract void onVoiceDetected();
}
