/*
 * Contract for reading and writing the current user's profile values, images, counters, JSON blobs
 * and saved account list; UserInfoCache implements it with one file per value.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import org.json.JSONObject;

public interface UserInfoStore {

	String getUserName();

	void setUserName(String userName);

	int getGender();

	void setGender(int gender);

	int getArea();

	void setArea(int area);

	String getSignature();

	void setSignature(String sig);

	String getCity();

	void setCity(String city);

	Drawable getAvatar();

	void setAvatar(Drawable avatar);

	String getBackgroundUrl();

	void setBackgroundUrl(String backUrl);

	Drawable getBackground();

	void setBackground(Drawable back);

	int getVideoCount();

	void setVideoCount(int count);

	int getComeTime();

	void setComeTime(int count);

	int getAttentionCount();

	void setAttentionCount(int count);

	int getFansCount();

	void setFansCount(int count);

	void clearCache(String uid);

	/**
	 * The boolean picks per-user storage (true) or storage shared by all users (false) in
	 * UserInfoCache.
	 */
	void saveJson(JSONObject jsonObject, String key, boolean isLogin);

	ArrayList getUserData();

}
