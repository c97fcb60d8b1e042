/*
 * Runnable that waits five seconds, sends three broadcasts, prepares uploads, then tries an
 * automatic login with the saved account if AppConfig says the user is not logged in. The
 * full-refresh broadcast follows only when the user was already logged in or the login returned
 * the success string id.
 */
package com.youku.paike;

import android.content.Intent;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.x86.R;

final class LoginRefreshTask implements Runnable {
	final Youku app;

	LoginRefreshTask(Youku paramYoukuApp) {
		this.app = paramYoukuApp;
	}

	public void run() {
		try {
			Thread.currentThread();
			// Blocks the calling thread for five seconds, so it must run off the UI thread; an
			// interrupt only prints the trace and carries on.
			Thread.sleep(5000L);
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}

		this.app.sendBroadcast(new Intent("AIRCRAFT_OFFLINE_THREAD_START"));
		this.app.sendBroadcast(new Intent("com.youku.paike.refresh_notLogin"));
		UploadTask.prepare();
		UploadTask.isUploadLimited(System.currentTimeMillis(), null);
		this.app.sendBroadcast(new Intent("type_location_geted_on_has_internet"));

		boolean bool1 = AppConfig.getLoggedIn();
		boolean bool2 = false;

		if (bool1 == false) {
			String str = AppPrefs.getStringPref("loginAccount");
			bool2 = false;
			if (!str.equals("")) {
				String str2 = AppPrefs.getUserCredential();
				int i2 = Activity_Login.login(str, str2);
				// Login reports its outcome as a string resource id, so any id other than
				// user_login_success counts as a failure and no refresh is sent.
				if (i2 == R.string.user_login_success) {
					bool2 = true;
				}
			}
		}
		if (bool1 == true || bool2 == true) {
			this.app.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
		}
	}
}
