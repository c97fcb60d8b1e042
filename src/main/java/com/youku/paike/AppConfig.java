/*
 * Holds the signed-in user's session, profile and social-link settings in static fields, so one
 * copy is shared by all code in the process and is read or written through plain getters and
 * setters. Values arrive only through the setters and leave through the getters. Nothing here
 * saves or loads them, so each field goes back to its initializer when the process starts again.
 * For each linked platform it keeps a bound flag, a push mode and an expiry state, and
 * resetDefaults restores the push time window and type list.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;

public final class AppConfig {

	public static boolean getLoggedIn() {
		// Starts false and changes only through setLoggedIn; LoginRefreshTask reads it to decide
		// whether to try an automatic login with the saved account.
		return loggedIn;
	}

	public static String getSessionCookie() {
		return sessionCookie;
	}

	/**
	 * sinaUserId can only be cleared from outside this class.
	 */
	public static void clearSinaUserId() {
		// After this, getSinaUserId returns null until setSinaUserId stores a new id; sinaUserName
		// keeps its value.
		sinaUserId = null;
	}

	public static String getStartTime() {
		return startTime;
	}

	public static String getEndTime() {
		return endTime;
	}

	public static String getPushTypes() {
		return pushTypes;
	}

	public static String getAvatarUrl() {
		return avatarUrl;
	}

	public static Drawable getBackground() {
		return background;
	}

	/**
	 * Reads renrenExpired, the field setRenrenExpired writes; it sits apart from the other expiry
	 * getters but holds the same kind of value.
	 */
	public static int getRenrenExpire() {
		return renrenExpired;
	}

	public static String getCity() {
		return city;
	}

	public static void setVideoCount(int videoCount) {
		AppConfig.videoCount = videoCount;
	}

	public static void setAvatar(Drawable avatar) {
		AppConfig.avatar = avatar;
	}

	/**
	 * Writes back the same three literals the field initializers use, so after a reset
	 * getStartTime gives "09:00", getEndTime "22:00" and getPushTypes "100.200.500"; every other
	 * field keeps its value. Change these literals together with the initializers, or a reset will
	 * differ from a fresh start.
	 */
	public static void resetDefaults() {
		startTime = "09:00";
		endTime = "22:00";
		pushTypes = "100.200.500";
	}

	public static void setBackground(Drawable background) {
		AppConfig.background = background;
	}

	public static void setBackgroundUrl(String backgroundUrl) {
		AppConfig.backgroundUrl = backgroundUrl;
	}

	/**
	 * setQWeiboBound(false) is the only way to clear the flag that markQWeiboBound sets.
	 */
	public static void setQWeiboBound(boolean qWeiboBound) {
		AppConfig.qWeiboBound = qWeiboBound;
	}

	public static void setFollowCount(int followCount) {
		AppConfig.followCount = followCount;
	}

	public static int getTudouPushMode() {
		return tudouPushMode;
	}

	public static void setFansCount(int fansCount) {
		AppConfig.fansCount = fansCount;
	}

	public static void setLoggedIn(boolean loggedIn) {
		AppConfig.loggedIn = loggedIn;
	}

	public static void setRegisterTime(int registerTime) {
		AppConfig.registerTime = registerTime;
	}

	public static String getSignature() {
		return signature;
	}

	public static void setStatusCount(int statusCount) {
		AppConfig.statusCount = statusCount;
	}

	public static void setStartTime(String startTime) {
		AppConfig.startTime = startTime;
	}

	public static int getProvince() {
		return province;
	}

	public static void setEndTime(String endTime) {
		AppConfig.endTime = endTime;
	}

	public static int getGender() {
		return gender;
	}

	public static void setPushTypes(String pushTypes) {
		AppConfig.pushTypes = pushTypes;
	}

	public static String getBackgroundUrl() {
		return backgroundUrl;
	}

	public static void setAppKey(String appKey) {
		AppConfig.appKey = appKey;
	}

	public static Drawable getAvatar() {
		return avatar;
	}

	public static void setAvatarUrl(String avatarUrl) {
		AppConfig.avatarUrl = avatarUrl;
	}

	public static String getSinaUserName() {
		return sinaUserName;
	}

	// sessionCookie holds only the YOUKUSESSID cookie; cookie holds the whole cookie.
	public static void setSessionCookie(String sessionCookie) {
		AppConfig.sessionCookie = sessionCookie;
	}

	public static void setCookie(String cookie) {
		AppConfig.cookie = cookie;
	}

	public static String getCookie() {
		return cookie;
	}

	public static void setLoginAccount(String loginAccount) {
		AppConfig.loginAccount = loginAccount;
	}

	public static String getLoginAccount() {
		return loginAccount;
	}

	public static void setUserHash(String userHash) {
		AppConfig.userHash = userHash;
	}

	public static String getUserHash() {
		return userHash;
	}

	public static void setUserId(String userId) {
		AppConfig.userId = userId;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserName(String userName) {
		AppConfig.userName = userName;
	}

	public static String getUserName() {
		return userName;
	}

	public static void setSinaUserId(String sinaUserId) {
		AppConfig.sinaUserId = sinaUserId;
	}

	public static String getSinaUserId() {
		return sinaUserId;
	}

	public static void setSinaUserName(String sinaUserName) {
		AppConfig.sinaUserName = sinaUserName;
	}

	public static void setSinaBound(boolean bound) {
		sinaBound = bound;
	}

	public static boolean isSinaBound() {
		return sinaBound;
	}

	public static void setQqBound(boolean bound) {
		qqBound = bound;
	}

	public static boolean isQqBound() {
		return qqBound;
	}

	public static void markQWeiboBound() {
		qWeiboBound = true;
	}

	public static boolean isQWeiboBound() {
		return qWeiboBound;
	}

	public static void setTudouBound(boolean bound) {
		tudouBound = bound;
	}

	public static boolean isTudouBound() {
		return tudouBound;
	}

	public static void setRenrenBound(boolean bound) {
		renrenBound = bound;
	}

	public static boolean isRenrenBound() {
		return renrenBound;
	}

	public static void setKaixinBound(boolean bound) {
		kaixinBound = bound;
	}

	public static boolean isKaixinBound() {
		return kaixinBound;
	}

	// Push mode of uploads and comments to each platform (0 none, 1 upload, 2 comment, 3 both).
	public static void setSinaPushMode(int share) {
		// The mode is stored as given with no range check, so callers must keep to the four codes;
		// each platform's setter and getter touch only that platform's field.
		sinaPushMode = share;
	}

	public static int getSinaPushMode() {
		return sinaPushMode;
	}

	public static void setQqPushMode(int share) {
		qqPushMode = share;
	}

	public static int getQqPushMode() {
		return qqPushMode;
	}

	public static void setQWeiboPushMode(int share) {
		qWeiboPushMode = share;
	}

	public static int getQWeiboPushMode() {
		return qWeiboPushMode;
	}

	public static void setRenrenPushMode(int share) {
		renrenPushMode = share;
	}

	public static int getRenrenPushMode() {
		return renrenPushMode;
	}

	public static void setTudouPushMode(int share) {
		tudouPushMode = share;
	}

	public static void setKaixinPushMode(int share) {
		kaixinPushMode = share;
	}

	public static int getKaixinPushMode() {
		return kaixinPushMode;
	}

	// Link expiry of each platform (0 valid, 1 will expire, 2 expired).
	public static void setSinaExpired(int expired) {
		// Like the push modes, these values are stored without a range check.
		sinaExpired = expired;
	}

	public static int getSinaExpire() {
		return sinaExpired;
	}

	public static void setQqExpired(int expired) {
		qqExpired = expired;
	}

	public static int getQqExpire() {
		return qqExpired;
	}

	public static void setQWeiboExpired(int expired) {
		qWeiboExpired = expired;
	}

	public static int getQWeiboExpire() {
		return qWeiboExpired;
	}

	public static void setRenrenExpired(int expired) {
		renrenExpired = expired;
	}

	public static void setTudouExpired(int expired) {
		tudouExpired = expired;
	}

	public static int getTudouExpire() {
		return tudouExpired;
	}

	public static void setKaixinExpired(int expired) {
		kaixinExpired = expired;
	}

	/**
	 * Named getKaixinExpired, while the other expiry getters end in Expire, so a caller looking
	 * for getKaixinExpire will not find it.
	 */
	public static int getKaixinExpired() {
		return kaixinExpired;
	}

	public static void setSignature(String signature) {
		AppConfig.signature = signature;
	}

	public static void setCity(String city) {
		AppConfig.city = city;
	}

	public static void setGender(int gender) {
		AppConfig.gender = gender;
	}

	public static void setProvince(int province) {
		AppConfig.province = province;
	}

	public static int getRegisterTime() {
		return registerTime;
	}

	public static int getVideoCount() {
		return videoCount;
	}

	public static int getFollowCount() {
		return followCount;
	}

	public static int getFansCount() {
		return fansCount;
	}

	/**
	 * Boolean flags take Java's default of false, so until the setters run the user reads as
	 * logged out and every platform as unbound.
	 */
	private static boolean loggedIn;
	private static boolean sinaBound;
	private static boolean qqBound;
	private static boolean tudouBound;
	private static boolean renrenBound;
	private static boolean kaixinBound;
	private static boolean qWeiboBound;
	/**
	 * Profile numbers and counters start at 0 by default; gender and province are stored as raw
	 * ints with no mapping here.
	 */
	private static int province;
	private static int gender;
	private static int followCount;
	private static int fansCount;
	/**
	 * These strings start as null, unlike loginAccount and city, so code that reads them before a
	 * setter runs must handle null.
	 */
	private static String userId;
	private static String userName;
	private static String signature;
	private static String sessionCookie;
	private static String sinaUserId;
	private static String userHash;
	private static String cookie;

	private static int registerTime;
	private static String backgroundUrl;
	/**
	 * The Drawables are kept in memory next to backgroundUrl and avatarUrl, and each setter
	 * updates only its own field, so an image and its URL can disagree unless callers set both.
	 */
	private static Drawable background;
	private static Drawable avatar;

	/**
	 * Initial push window and type list, matched by resetDefaults.
	 */
	private static String startTime = "09:00";
	private static String endTime = "22:00";
	private static String pushTypes = "100.200.500";
	private static String sinaUserName;
	/**
	 * loginAccount and city start as empty strings, not null, so reading them before a setter
	 * runs never gives null.
	 */
	private static String loginAccount = "";
	private static String avatarUrl;
	private static String appKey;

	private static String city = "";

	/**
	 * Expiry states are written out as 0, the same value an int field gets by default.
	 */
	private static int sinaExpired = 0;
	/**
	 * All six push modes, qqPushMode below included, start at 3.
	 */
	private static int qWeiboPushMode = 3;
	private static int sinaPushMode = 3;
	private static int renrenPushMode = 3;
	private static int tudouPushMode = 3;
	private static int kaixinPushMode = 3;
	private static int statusCount;
	private static int qqExpired = 0;
	private static int qWeiboExpired = 0;
	private static int tudouExpired = 0;
	private static int kaixinExpired = 0;
	private static int videoCount;
	private static int qqPushMode = 3;
	private static int renrenExpired = 0;
}
