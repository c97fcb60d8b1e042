package com.youku.paike.account;

import android.content.Context;
import android.content.Intent;

import com.youku.paike.Activity_Login;
import com.youku.paike.AppConfig;
import com.youku.paike.Youku;
import com.youku.paike.model.PostInfo;
import com.youku.paike.prefs.AppPrefs;

/**
 * The signed-in account: logout, the current account of the stored ones, a third-party link
 * removed, and the login asked for by screens that need one.
 */
public final class AccountManager {

	/**
	 * Drops the session of the current user. The login account is kept as "loginAccount_backup"
	 * so the login screen offers it again; the stored accounts (UserInfoCache) stay.
	 */
	public static void logout(Context context) {
		String loginAccount = AppPrefs.getStringPref("loginAccount");
		if (!loginAccount.equals("")) {
			AppPrefs.setStringPref("loginAccount_backup", loginAccount);
		}
		AppPrefs.setStringPref("loginAccount", "");
		AppPrefs.setStringPref("uid", "");
		AppPrefs.setStringPref("username", "");
		AppPrefs.setStringPref("userhash", "");
		AppPrefs.setStringPref("loginPassword", "");
		AppConfig.setLoggedIn(false);
		AppConfig.setSessionCookie(null);
		AppConfig.setCookie(null);
		AppConfig.setUserId(null);
		AppConfig.setUserName(null);
		AppConfig.setUserHash(null);
		AppConfig.setLoginAccount("");
		AppConfig.setSinaUserId(null);
		AppConfig.setSinaUserName(null);
		clearBinding(1);
		clearBinding(2);
		clearBinding(4);
		clearBinding(8);
		clearBinding(16);
		clearBinding(32);
		Youku.accountExpired = false;
		Youku.expiredAccountName = null;
	}

	/**
	 * Forgets the link to a platform: 1 Sina, 2 QQ, 4 Tencent Weibo, 8 Tudou, 16 Renren, 32
	 * Kaixin. Its push mode goes back to 3 and its expiry to 0.
	 */
	public static void clearBinding(int type) {
		if (type == 1) {
			AppConfig.setSinaBound(false);
			AppConfig.setSinaPushMode(3);
			AppConfig.setSinaExpired(0);
		} else if (type == 2) {
			AppConfig.setQqBound(false);
			AppConfig.setQqPushMode(3);
			AppConfig.setQqExpired(0);
		} else if (type == 4) {
			AppConfig.setQWeiboBound(false);
			AppConfig.setQWeiboPushMode(3);
			AppConfig.setQWeiboExpired(0);
		} else if (type == 8) {
			AppConfig.setTudouBound(false);
			AppConfig.setTudouPushMode(3);
			AppConfig.setTudouExpired(0);
		} else if (type == 16) {
			AppConfig.setRenrenBound(false);
			AppConfig.setRenrenPushMode(3);
			AppConfig.setRenrenExpired(0);
		} else if (type == 32) {
			AppConfig.setKaixinBound(false);
			AppConfig.setKaixinPushMode(3);
			AppConfig.setKaixinExpired(0);
		}
	}

	/**
	 * Makes a stored account (UserInfoCache.getUserData: title user name, description uid,
	 * category userhash, location login account) the one the next login uses.
	 */
	public static void saveAccount(PostInfo account) {
		AppPrefs.setStringPref("uid", account.getDescription());
		AppPrefs.setStringPref("username", account.getTitle());
		AppPrefs.setStringPref("userhash", account.getCategory());
		AppPrefs.setStringPref("loginAccount", account.getLocation());
		loadAccountInfo();
	}

	/**
	 * Puts the stored account into AppConfig without a request; AppConfig.getLoggedIn stays as
	 * it is until a login answers.
	 */
	public static void loadAccountInfo() {
		if (AppPrefs.isLoggedIn() && !AppConfig.getLoggedIn()) {
			AppConfig.setUserId(AppPrefs.getStringPref("uid"));
			AppConfig.setUserName(AppPrefs.getStringPref("username"));
			AppConfig.setLoginAccount(AppPrefs.getStringPref("loginAccount"));
			AppConfig.setUserHash(AppPrefs.getStringPref("userhash"));
		}
	}

	/**
	 * At start: the stored account into AppConfig, then its login in the background.
	 */
	public static void refresh() {
		loadAccountInfo();
		refreshCurrentUser();
	}

	/**
	 * Logs in again in the background with the stored account.
	 */
	public static void refreshCurrentUser() {
		if (!AppConfig.getLoggedIn() && !Youku.autoLoginRunning
				&& !AppPrefs.getStringPref("loginAccount").equals("")) {
			Youku.autoLoginRunning = true;
			new Thread(new AutoLoginRunnable()).start();
		}
	}

	/**
	 * For a screen that needs a login: with a stored account whose last login did not fail, the
	 * login runs in the background; otherwise the login screen opens.
	 */
	public static void startLogin() {
		if (Youku.autoLoginRunning) {
			return;
		}
		if (!AppPrefs.getStringPref("loginAccount").equals("") && !Youku.autoLoginFailed) {
			refreshCurrentUser();
		} else {
			Intent intent = new Intent(Youku.appContext, Activity_Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Youku.appContext.startActivity(intent);
		}
	}
}
