/*
 * A Timer that disconnects a given HttpURLConnection once after a delay in milliseconds. The
 * countdown starts in the constructor, which limits how long a request can hang.
 */
package com.youku.paike.net.timer;

import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

public final class DisconnectTimer extends Timer  {	
	public DisconnectTimer(final HttpURLConnection mConn, long time) {	
		this.schedule(new TimerTask() {
			@Override
			public final void run() {
				if (mConn != null) {
					try {
						mConn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, time);
	}
}
