package com.youku.uplayer.m3u8;

/**
 * Stand-in for the player library's playlist segment (com.youku.uplayer.m3u8): one piece of a
 * video as the play-URL answer lists it.
 */
public class PlaylistSegment {

	public final String id;
	public final String seconds;
	public final String url;

	public PlaylistSegment(String id, String seconds, String url) {
		this.id = id;
		this.seconds = seconds;
		this.url = url;
	}
}
