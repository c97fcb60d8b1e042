package com.youku.paike.account;

import android.content.Intent;

import com.youku.paike.Activity_Login;
import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

/**
 * Logs in with the stored account. Success refreshes every screen; a refused password tells
 * TabMain, which offers the login screen.
 */
final class AutoLoginRunnable implements Runnable {

	public void run() {
		int result = Activity_Login.login(AppPrefs.getStringPref("loginAccount"),
				AppPrefs.getUserCredential());
		Youku.autoLoginRunning = false;
		if (result == R.string.user_login_success) {
			Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
		} else if (result == R.string.user_login_error) {
			Youku.appContext.sendBroadcast(new Intent("com.youku.paike.receiver_login_password_error"));
		}
	}
}
