package com.youku.paike.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The microphone in tests: AudioRecord as Robolectric's ShadowAudioRecord has it, except that the
 * minimum buffer holds whole frames (ShadowAudioRecord leaves the channel count out, so a stereo
 * recorder can't be made) and reads come at the pace of the recorder's sample rate. The sound is
 * what the test hands to setSource; silence without one.
 */
@Implements(AudioRecord.class)
public class MicrophoneShadow {

    static volatile ShadowAudioRecord.AudioRecordSource source;

    @RealObject
    AudioRecord audioRecord;

    public static void setSource(ShadowAudioRecord.AudioRecordSource sound) {
        source = sound;
    }

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        int sampleSize = audioFormat == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
        return sampleRate / 4 * channelCount * sampleSize;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return 0;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] buffer, int offset, int size, boolean blocking) {
        long bytesPerSecond = (long) audioRecord.getSampleRate() * audioRecord.getChannelCount()
                * (audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
        try {
            Thread.sleep(size * 1000L / bytesPerSecond);
        } catch (InterruptedException e) {
            return 0;
        }
        ShadowAudioRecord.AudioRecordSource sound = source;
        if (sound == null) {
            java.util.Arrays.fill(buffer, offset, offset + size, (byte) 0);
            return size;
        }
        return sound.readInByteArray(buffer, offset, size, blocking);
    }

    /** 16-bit reads (the airport's blow detector), at the same pace. */
    @Implementation
    protected int native_read_in_short_array(short[] buffer, int offset, int size, boolean blocking) {
        try {
            Thread.sleep(size * 1000L / ((long) audioRecord.getSampleRate() * audioRecord.getChannelCount()));
        } catch (InterruptedException e) {
            return 0;
        }
        ShadowAudioRecord.AudioRecordSource sound = source;
        if (sound == null) {
            java.util.Arrays.fill(buffer, offset, offset + size, (short) 0);
            return size;
        }
        return sound.readInShortArray(buffer, offset, size, blocking);
    }
}
