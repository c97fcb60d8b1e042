/*
 * Reads a value from the app's manifest meta-data through PackageManager. getMetaData() returns it
 * as a String, or null.
 */
package com.youku.paike.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * XML文件元数据读取类
 *
 */
public final class MetaDataReader {
	/**
	 * 获取元数据对应值
	 * @param context 上下文环境
	 * @param key 元数据关键字
	 * @return 关键字元数据对应值
	 */
	public static String getMetaData(Context context, String key) {
		// A value that is not a String, such as an integer entry, makes this cast throw
		// ClassCastException.
		Object obj = readMetaData(context, key);
		if (obj != null)
			return (String) obj;
		return null;
	}

	/**
	 * 读取元数据对应值
	 * @param context 上下文环境
	 * @param key 元数据关键字
	 * @return 关键字元数据对应值
	 */
	private static Object readMetaData(Context context, String key) {
		String packageName = context.getPackageName();
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
			// Returns null when the app declares no meta-data or the key is absent. An unknown
			// package name also gives null.
			if (applicationInfo.metaData != null) {
				return applicationInfo.metaData.get(key);
			}
		} catch (NameNotFoundException e) {
			return null;
		}
		return null;
	}
}
