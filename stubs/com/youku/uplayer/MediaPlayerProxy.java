package com.youku.uplayer;

/**
 * Stand-in for the player library's MediaPlayerProxy (its native player can't be had). Here the
 * library's player is a plain stand-in over android.media.MediaPlayer, which every device has.
 */
public final class MediaPlayerProxy {

	private MediaPlayerProxy() {
	}

	/** Whether the library's own player can play on this device. */
	public static boolean isUplayerSupported() {
		return true;
	}
}
