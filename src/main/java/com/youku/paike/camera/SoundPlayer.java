/*
 * Loads two raw sounds into a SoundPool that plays one stream at a time, and plays them by name.
 * SoundPool loads asynchronously, so a sound played straight after construction may not be heard.
 * release frees the pool, and the player cannot be used again after that.
 */
package com.youku.paike.camera;

import android.media.AudioManager;
import android.media.SoundPool;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

import java.util.HashMap;

public final class SoundPlayer {

    private HashMap soundIds;

	private SoundPool soundPool;

    public SoundPlayer() {

        // 同时最多播放一个音乐流
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        soundIds = new HashMap();
        soundIds.put("sound_success", soundPool.load(Youku.appContext, R.raw.gesture_success, 1));
        soundIds.put("sound_failure", soundPool.load(Youku.appContext, R.raw.gesture_failure, 1));
    }

    public final void release() {
        // After release, soundPool is null, so playSound throws a NullPointerException that is
        // caught and printed.
        soundPool.release();
        soundPool = null;
    }

	public final void playSound(String name) {

		try {

            // 获得当类型对应的声音soundId类型int
            int soundId = ((Integer)soundIds.get(name)).intValue();

			soundPool.play(
					soundId, 			 // Sound id
					0.5f,        // Volume
					0.5f,        // Volume
					1,           // Priority
					0,           // Loop
					1.0f
			);   // Playback rate

		} catch (Exception e) {
            e.printStackTrace();
        }
	}
}
