package com.youku.paike;

import android.content.Context;
import android.os.Handler;

/**
 * Access check for an outside player: VideoUrlLoader asks for the play URL of videoId (with the
 * password of a type 4 video) and hands it to handler as "url" (102), or reports 103-105.
 */
public final class AccessVerifyTask {
	String videoId;
	int type;
	/** 0 lets an HLS-capable phone take the m3u8 stream; otherwise the 3GP stream is asked for. */
	int flag;
	String password;
	Context context;
	Handler handler;
	int format;
	String formatName;
	String url;

	public AccessVerifyTask(String videoId, int type, String password, Context context,
			Handler handler) {
		this.videoId = videoId;
		this.type = type;
		this.password = password;
		this.context = context;
		this.handler = handler;
	}

	public final void start() {
		new VideoUrlLoader(this).execute(new Object[0]);
	}
}
