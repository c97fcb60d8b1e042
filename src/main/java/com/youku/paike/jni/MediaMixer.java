/*
 * Wraps a native media mixer that combines an audio file and a video file into an output file,
 * using a given audio level. The constructor hands native code a weak reference to this object,
 * and the library loads when the class is initialized. The public onInfo and onProgressChange
 * methods pass events on to an optional MixListener.
 */
package com.youku.paike.jni;

import java.lang.ref.WeakReference;

public class MediaMixer {

	public interface MixListener {
		public void onInfo(MediaMixer mediaMixer, int what, String extra);

		public void onProgressChange(MediaMixer mediaMixer, int progress);
	}

	private MixListener mixListener;

	public MediaMixer() {
		// A WeakReference holding this object can be kept by native code without stopping the
		// mixer from being garbage collected.
		nativeSetup(new WeakReference<MediaMixer>(this));
	}

	@SuppressWarnings("unused")
	public void onInfo(MediaMixer mediaMixer, int what, String extra) {
		if (mixListener != null) {
			mixListener.onInfo(mediaMixer,what, extra);
		}
	}

	@SuppressWarnings("unused")
	public void onProgressChange(MediaMixer mediaMixer, int progress) {
		if (mixListener != null) {
			mixListener.onProgressChange(mediaMixer, progress);
		}
	}

	public void setMixListener(MixListener mixListener) {
		this.mixListener = mixListener;
	}

	/**
	 * @param audioFilePath
	 *            : audio file path;
	 * @param videoFilePath
	 *            : video file path;
	 * @param audioLevel
	 *            : audio level;
	 * @param outFilePath
	 *            : out file path;
	 */
	public native int mix(String audioFilePath, String videoFilePath,
			float audioLevel, String outFilePath);

	private native void nativeSetup(Object media_player_this);

	static {
		// The static block runs before any native method can be called, so mix and nativeSetup
		// always find the library loaded.
		System.loadLibrary("mediaMixer");
	}
}
