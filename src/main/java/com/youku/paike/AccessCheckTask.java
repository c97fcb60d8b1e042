package com.youku.paike;

import android.content.Context;
import android.os.Handler;

/**
 * Access check for the in-app player: PlayUrlTask asks for the play data of videoId (with the
 * password of a type 4 video) and builds the M3u8Playlist from its segments. The outcome goes
 * to handler: 1020 (arg1 = requestId: 0 plays in place, else full screen), 1030 or 1040.
 */
public final class AccessCheckTask {
	String videoId;
	int type;
	String password;
	Context context;
	Handler handler;
	int requestId;
	int format;
	String streamType;

	public AccessCheckTask(String videoId, int type, String password, Context context,
			Handler handler, int requestId) {
		this.videoId = videoId;
		this.type = type;
		this.password = password;
		this.context = context;
		this.handler = handler;
		this.requestId = requestId;
	}

	/**
	 * The library's own player takes the segmented FLV stream (format 5); without it the 3GP
	 * stream (format 4).
	 */
	static void checkPlayerLevel(AccessCheckTask task) {
		if (Youku.uplayerSupported) {
			task.format = 5;
			task.streamType = "flvhd";
		} else {
			task.format = 4;
			task.streamType = "3gphd";
		}
	}

	public final void start() {
		new PlayUrlTask(this).execute(new Object[0]);
	}
}
