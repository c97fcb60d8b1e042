package com.youku.paike.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟监测器
 *
 */
public final class StatsTracker
{
	/**
	 * 单例实例
	 */
	public static StatsTracker instance;
	
	/**
	 * 获取单例实例
	 * @return 单例实例
	 */
	public static StatsTracker getInstance()
	{
		// The instance is made on first call. Every log method is static, so callers do not need
		// it.
		if (instance == null)
		{
			instance = new StatsTracker();
		}
		return instance;
	}
	
	/**
	 * 视频封面被点击记录
	 * @param context 上下文环境
	 */
	public static void logSpaceVideoClick(Context context)
	{
		// The video click, like, avatar and background methods share the SpaceNew group. Only the
		// second string tells them apart.
		MobclickAgent.onEvent(context, "SpaceNew", "视频里：视频点击数");
	}
	
	/**
	 * 拍客首页中的区块点击记录
	 * @param context 上下文
	 * @param blockName 区块点击
	 */
	public static void logBlockClick(Context context, String blockName)
	{
		// The label is blockName followed by a fixed suffix. A null blockName becomes the text
		// "null" plus that suffix.
		MobclickAgent.onEvent(context, "BlockSquare", blockName + "点击数");
	}
	
	/**
	 * 拍客点击喜欢次数记录
	 * @param context 上下文
	 */
	public static void logSpaceLikeClick(Context context)
	{
		MobclickAgent.onEvent(context, "SpaceNew", "视频里：喜欢点击数");
	}
	
	/**
	 * 拍客中更换用户头像被点击记录
	 * @param context 上下文
	 */
	public static void logChangeAvatarClick(Context context)
	{
		MobclickAgent.onEvent(context, "SpaceNew", "更换头像点击数");
	}
	
	/**
	 * 拍客中修改用户背景图像被点击记录
	 * @param context 上下文
	 */
	public static void logSpaceBackgroundClick(Context context)
	{
		MobclickAgent.onEvent(context, "SpaceNew", "空间背景点击数");
	}
	
	/**
	 * 视频播放页短信分享点击记录
	 * @param context 上下文
	 */
	public static void logShortMessageShareClick(Context context)
	{
		// The SMS, email and WeChat share buttons are all counted under VideoDetailPage.
		MobclickAgent.onEvent(context, "VideoDetailPage", "短信分享点击次数");
	}
	
	/**
	 * 视频播放页邮件分享点击记录
	 * @param context 上下文
	 */
	public static void logEmailShareClick(Context context)
	{
		MobclickAgent.onEvent(context, "VideoDetailPage", "邮件分享点击次数");
	}
	
	/**
	 * 视频播放页微信分享点击记录
	 * @param context 上下文
	 */
	public static void logWeiboShareClick(Context context)
	{
		// The label text is what gets counted, whatever the method name says.
		MobclickAgent.onEvent(context, "VideoDetailPage", "微信分享点击数");
	}
	
	/**
	 * 拍摄页照相机图标点击记录
	 * @param context 上下文
	 */
	public static void logCameraIconClick(Context context)
	{
		MobclickAgent.onEvent(context, "CameraPage", "照相机图标点击次数");
	}
	
	/**
	 * 拍摄页录制开始记录
	 * @param context 上下文
	 */
	public static void trackRecordStart(Context context)
	{
		MobclickAgent.onEvent(context, "CameraPage", "录制开始次数");
	}
	
	/**
	 * 拍摄页前后摄像头切换记录
	 * @param context 上下文
	 */
	public static void trackSwitchCamera(Context context)
	{
		MobclickAgent.onEvent(context, "CameraPage", "摄像头切换次数");
	}
	
	/**
	 * Qzone分享启用设置次数
	 * @param context 上下文
	 */
	public static void logQzoneShareOn(Context context)
	{
		// Each service has its own enable and disable labels, for upload and comment sharing
		// apart. This gives four separate counts per service instead of one toggle state.
		MobclickAgent.onEvent(context, "SettingPage", "分享-QQ空间-上传分享启用次数");
	}
	
	/**
	 * Qzone分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logQzoneShareOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-QQ空间-上传分享关闭次数");
	}
	
	/**
	 * Qzone评论分享启用设置次数
	 * @param context 上下文
	 */
	public static void logQzoneCommentOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-QQ空间-评论分享启用次数");
	}
	
	/**
	 * Qzone评论分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logQzoneCommentOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-QQ空间-评论分享关闭次数");
	}
	
	/**
	 * 人人分享启用设置次数
	 * @param context 上下文
	 */
	public static void logRenrenShareOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-人人网-上传分享启用次数");
	}
	
	/**
	 * 人人分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logRenrenShareOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-人人网-上传分享关闭次数");
	}
	
	/**
	 * 人人评论分享启用设置次数
	 * @param context 上下文
	 */
	public static void logRenrenCommentOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-人人网-评论分享启用次数");
	}
	
	/**
	 * 人人评论分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logRenrenCommentOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-人人网-评论分享关闭次数");
	}
	
	/**
	 * 开心分享启用设置次数
	 * @param context 上下文
	 */
	public static void logKaixinShareOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-开心网-上传分享启用次数");
	}
	
	/**
	 * 开心分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logKaixinShareOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-开心网-上传分享关闭次数");
	}
	
	/**
	 * 开心评论分享启用设置次数
	 * @param context 上下文
	 */
	public static void logKaixinCommentOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-开心网-评论分享启用次数");
	}
	
	/**
	 * 开心评论分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logKaixinCommentOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-开心网-评论分享关闭次数");
	}
	
	/**
	 * 腾讯微博分享启用设置次数
	 * @param context 上下文
	 */
	public static void logTencentWeiboShareOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-腾讯微博-上传分享启用次数");
	}
	
	/**
	 * 腾讯微博分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logTencentWeiboShareOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-腾讯微博-上传分享关闭次数");
	}
	
	/**
	 * 腾讯微博评论分享启用设置次数
	 * @param context 上下文
	 */
	public static void logTencentWeiboCommentOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-腾讯微博-评论分享启用次数");
	}
	
	/**
	 * 腾讯微博评论分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logTencentWeiboCommentOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-腾讯微博-评论分享关闭次数");
	}
	
	/**
	 * 新浪微博分享启用设置次数
	 * @param context 上下文
	 */
	public static void logSinaWeiboShareOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-新浪微博-上传分享启用次数");
	}
	
	/**
	 * 新浪微博分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logSinaWeiboShareOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-新浪微博-上传分享关闭次数");
	}
	
	/**
	 * 新浪微博评论分享启用设置次数
	 * @param context 上下文
	 */
	public static void logSinaWeiboCommentOn(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-新浪微博-评论分享启用次数");
	}
	
	/**
	 * 新浪微博评论分享关闭设置次数
	 * @param context 上下文
	 */
	public static void logSinaWeiboCommentOff(Context context)
	{
		MobclickAgent.onEvent(context, "SettingPage", "分享-新浪微博-评论分享关闭次数");
	}
	
	/**
	 * 搜索好友页点击邀请好友记录
	 * @param context 上下文
	 */
	public static void logInviteFriendClick(Context context)
	{
		// The four search-friend entries share the SearchFriendPage group and differ only by
		// label.
		MobclickAgent.onEvent(context, "SearchFriendPage", "邀请好友点击数");
	}
	
	/**
	 * 搜索好友页点击热门用户推荐记录
	 * @param context 上下文
	 */
	public static void logHotUserClick(Context context)
	{
		MobclickAgent.onEvent(context, "SearchFriendPage", "热门用户推荐点击数");
	}
	
	/**
	 * 搜索好友页点击站内搜索记录
	 * @param context 上下文
	 */
	public static void logSiteSearchClick(Context context)
	{
		MobclickAgent.onEvent(context, "SearchFriendPage", "优酷站内搜索点击数");
	}
	
	/**
	 * 搜索好友页新浪微博好友点击记录
	 * @param context 上下文
	 */
	public static void logWeiboFriendClick(Context context)
	{
		MobclickAgent.onEvent(context, "SearchFriendPage", "新浪微博好友点击数");
	}
}
