package com.youku.uplayer.m3u8;

import java.util.ArrayList;

/**
 * Stand-in for the player library's M3u8Playlist, which can't be had: the one playlist of the
 * player. It collects the segments of the video named by the source and builds the M3U8 text
 * the player plays from them.
 */
public class M3u8Playlist {

	private static final ArrayList segments = new ArrayList();
	private static int targetDuration;
	private static String sourceUrl;

	public static synchronized void reset() {
		segments.clear();
		targetDuration = 0;
		sourceUrl = null;
	}

	public static synchronized void setTargetDuration(int seconds) {
		targetDuration = seconds;
	}

	public static synchronized void addSegment(PlaylistSegment segment) {
		segments.add(segment);
	}

	/** The video the segments belong to (the callers keep the vid here). */
	public static synchronized void setSourceUrl(String url) {
		sourceUrl = url;
	}

	public static synchronized String getSourceUrl() {
		return sourceUrl;
	}

	/**
	 * The playlist text: header, one EXTINF entry per segment, end tag. Null while there are no
	 * segments.
	 */
	public static synchronized String buildPlaylist() {
		if (segments.isEmpty()) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		text.append("#EXTM3U\n");
		text.append("#EXT-X-TARGETDURATION:").append(targetDuration).append("\n");
		text.append("#EXT-X-MEDIA-SEQUENCE:0\n");
		for (int i = 0; i < segments.size(); i++) {
			PlaylistSegment segment = (PlaylistSegment) segments.get(i);
			text.append("#EXTINF:").append(segment.seconds).append(",\n");
			text.append(segment.url).append("\n");
		}
		text.append("#EXT-X-ENDLIST\n");
		return text.toString();
	}
}
