/*
 * Writes user-action events to the Android log; the one event, a camera switch, is logged by a
 * static method that needs no instance.
 */
package com.youku.paike.util;

import android.app.Activity;
import android.util.Log;

/**
 * 操作事件日志
 *
 */
public final class EventLogger
{
	private static final String TAG = "EventLogger";
	
	/**
	 * 单例实例
	 */
	private static EventLogger instance;
	
	/**
	 * 获取单例实例
	 * @return 单例实例
	 */
	public static EventLogger getInstance()
	{
		if (instance == null)
		{
			instance = new EventLogger();
		}
		return instance;
	}
	
	/**
	 * 切换前后摄像头记录
	 * @param activity 拍摄页
	 */
	public static void logSwitchCamera(Activity activity)
	{
		// The line is logged at info level and names the screen by its simple class name; a null
		// activity throws.
		Log.i(TAG, activity.getClass().getSimpleName() + ": switch camera");
	}
}
