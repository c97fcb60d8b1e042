package com.youku.uplayer.player;

import com.youku.uplayer.m3u8.M3u8Playlist;

/**
 * Stand-in for the player library's PlayerSession, which can't be had: the vid the player holds
 * now, which is the source of the one playlist.
 */
public class PlayerSession {

	public static String getCurrentVid() {
		return M3u8Playlist.getSourceUrl();
	}
}
