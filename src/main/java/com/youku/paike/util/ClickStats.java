/*
 * Gives one shared instance and a long set of static hooks, one per counted click, page or share.
 * Every body is empty, so there is no counter, buffer or field behind them and nothing carries
 * over between calls. Because no hook keeps state, none depends on another having run, none takes
 * input, and none can fail or block.
 */
package com.youku.paike.util;

/**
 * Click counters. Each call stands beside the analytics report of the same click (MobclickAgent,
 * StatsTracker), which carries the data; the calls here pass none, so they record nothing more.
 */
public class ClickStats {

	/**
	 * Built when the class loads, so getInstance never returns null and needs no lock.
	 */
	private static final ClickStats instance = new ClickStats();

	/**
	 * Every hook is static, so calling it through this instance or through the class is the same
	 * call.
	 */
	public static ClickStats getInstance() {
		return instance;
	}

	/**
	 * From here to the end each hook takes no arguments and returns nothing, so a call can be
	 * added or removed anywhere without changing behaviour.
	 */
	public static void addAttentionClick() {
	}

	public static void addCameraClick() {
	}

	public static void addMessageClick() {
	}

	public static void addPiazzaClick() {
	}

	public static void addSpaceClick() {
	}

	/**
	 * Despite the lifecycle names, begin, init, start, startSession, flush, save, sendPending,
	 * reset and release open and close nothing, so they need no order and no pairing.
	 */
	public static void begin() {
	}

	public static void countAircraftRefuel() {
	}

	public static void countAtClick() {
	}

	public static void countBlowThrow() {
	}

	public static void countFriendsVisible() {
	}

	public static void countLocationOff() {
	}

	public static void countMessageAt() {
	}

	public static void countPasswordClick() {
	}

	public static void countPickup() {
	}

	public static void countQweiboClick() {
	}

	public static void countQzoneClick() {
	}

	public static void countSinaClick() {
	}

	public static void countSwipeThrow() {
	}

	public static void countWeixinShareClick() {
	}

	/**
	 * Nothing is ever pending, so flushing before exit or after a batch of clicks has no effect.
	 */
	public static void flush() {
	}

	public static void init() {
	}

	public static void logAccountManageClick() {
	}

	public static void logActivityJoin() {
	}

	public static void logActivityVideoClick() {
	}

	public static void logAddAccountClick() {
	}

	public static void logAnyNetUpload() {
	}

	public static void logCustomTitleClick() {
	}

	public static void logDefaultSettingView() {
	}

	public static void logFeedbackView() {
	}

	public static void logHotVideoClick() {
	}

	public static void logInviteClick() {
	}

	public static void logLocalVideoPick() {
	}

	public static void logLoginClick() {
	}

	public static void logMessageSettingView() {
	}

	public static void logNewVideoClick() {
	}

	public static void logNoNetworkClick() {
	}

	public static void logRecommendUserClick() {
	}

	public static void logSearchFriendClick() {
	}

	public static void logSearchSinaFriends() {
	}

	public static void logSearchYoukuFriends() {
	}

	public static void logStartShoot() {
	}

	public static void logTagClick() {
	}

	public static void logUploadCancelClick() {
	}

	public static void logUploadClick() {
	}

	public static void logUploadPauseClick() {
	}

	public static void logWifiOnlyUpload() {
	}

	public static void onActivityCreate() {
	}

	public static void onAvatarEdit() {
	}

	public static void onCommentClick() {
	}

	public static void onEmailShareClick() {
	}

	public static void onHighQualityClick() {
	}

	public static void onLikeClick() {
	}

	public static void onRetweetClick() {
	}

	public static void onSmsShareClick() {
	}

	public static void onStandardQualityClick() {
	}

	public static void onSuperQualityClick() {
	}

	public static void onVideoClip() {
	}

	public static void onWeixinShareClick() {
	}

	public static void recordAboutPage() {
	}

	public static void recordAirportClick() {
	}

	/**
	 * recordClick and the other record hooks take no page or item, so a caller cannot pass along
	 * which click it was.
	 */
	public static void recordClick() {
	}

	public static void recordCommentPage() {
	}

	public static void recordEmailShare() {
	}

	public static void recordHotUserClick() {
	}

	public static void recordInviteClick() {
	}

	public static void recordLbsClick() {
	}

	public static void recordMorePage() {
	}

	public static void recordNotifiPage() {
	}

	public static void recordPageClick() {
	}

	public static void recordSettingsPage() {
	}

	public static void recordShootingMode() {
	}

	public static void recordSinaSearchClick() {
	}

	public static void recordSmsShare() {
	}

	public static void recordVideoClick() {
	}

	public static void recordViewingMode() {
	}

	public static void recordWhoLikedClick() {
	}

	public static void recordYoukuSearchClick() {
	}

	public static void refreshShare() {
	}

	public static void refreshUpload() {
	}

	/**
	 * There is nothing to free, so calling release early or twice is harmless.
	 */
	public static void release() {
	}

	public static void reportStart() {
	}

	public static void reset() {
	}

	public static void save() {
	}

	public static void sendPending() {
	}

	public static void start() {
	}

	public static void startPage() {
	}

	public static void startSession() {
	}

	/**
	 * The track hooks, like all the others here, send no data of their own; the analytics report
	 * beside each call is what carries it.
	 */
	public static void track() {
	}

	public static void trackAdClick() {
	}

	public static void trackChannelSelect() {
	}

	public static void trackMessageRemindPage() {
	}

	public static void trackNewPage() {
	}

	public static void trackPaperPlaneClick() {
	}

	public static void trackQualityPage() {
	}

	public static void trackRecommendPage() {
	}

	public static void trackSortPage() {
	}

	public static void trackThrowPlane() {
	}

	/**
	 * This is the last hook, and like the rest it has an empty body.
	 */
	public static void trackVideoFilterClick() {
	}
}
