package com.youku.paike.upload;

import android.content.Context;
import android.content.Intent;

import com.youku.paike.Youku;
import com.youku.paike.airport.offline.AircraftDBInfo;
import com.youku.paike.autocomplete.AutoCompleteTitleEvent;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.ui.AutoCompleteRecord;
import com.youku.paike.upload.ui.AutoCompleteStore;
import com.youku.paike.videolist.FragmentActivity_VideoList_Mine;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * What the upload task keeps outside itself: the open API's access token and the last public IP
 * (preferences), the account it signs in with, the network and upload settings, and the places it
 * reports to when a title is rejected or an upload completes.
 */
public final class TokenStore {
	/**
	 * Set once the network alert was shown, so it appears once per process.
	 */
	public static boolean alertShown = false;

	/**
	 * Privacy type of the details screen (0 public, 1 friends, 4 password) to the API's
	 * public_type.
	 */
	public static final Map<Integer, String> categoryNames = new HashMap<Integer, String>();

	/**
	 * The screen the upload notification opens: the upload list.
	 */
	public static final Class activityClass = FragmentActivity_VideoList_Mine.class;

	static {
		categoryNames.put(Integer.valueOf(0), "all");
		categoryNames.put(Integer.valueOf(1), "friend");
		categoryNames.put(Integer.valueOf(4), "password");
	}

	public static Context getContext() {
		return Youku.appContext;
	}

	public static boolean isNetworkOk() {
		return Youku.isNetworkAvailable();
	}

	/**
	 * Upload mode 1 of the upload settings: Wi-Fi only.
	 */
	public static boolean isWifiOnly() {
		return AppPrefs.getUploadModeState() == 1;
	}

	public static boolean isUploadAllowed() {
		return !isWifiOnly() || Youku.isWifiNetwork();
	}

	public static void showToast(int resId) {
		Youku.showToastById(resId);
	}

	/**
	 * The signed-in account and its credential, as the login keeps them.
	 */
	public static String getUsername() {
		return AppPrefs.getStringPref("loginAccount");
	}

	public static String getPassword() {
		return AppPrefs.getUserCredential();
	}

	/**
	 * "" when no token is kept.
	 */
	public static String getAccessToken() {
		return AppPrefs.getStringPref("upload_access_token");
	}

	public static void setAccessToken(String token) {
		AppPrefs.setStringPref("upload_access_token", token == null ? "" : token);
	}

	/**
	 * Slice length in KB asked of the upload server: 2048 on Wi-Fi, 512 otherwise.
	 */
	public static int getResolution() {
		return Youku.isWifiNetwork() ? 2048 : 512;
	}

	public static String getLastIp() {
		return AppPrefs.getStringPref("upload_last_ip");
	}

	public static void saveIp(String ip) {
		AppPrefs.setStringPref("upload_last_ip", ip);
	}

	/**
	 * {3, 5} gives "3,5".
	 */
	public static String joinIds(Integer[] ids) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < ids.length; i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append(ids[i]);
		}
		return buffer.toString();
	}

	/**
	 * A title the server refused is dropped from the title suggestions.
	 */
	public static void clearDraft(String title) {
		de.greenrobot.event.EventBus.getDefault().post(new AutoCompleteTitleEvent(title));
	}

	/**
	 * The title of a completed upload joins the owner's title suggestions.
	 */
	public static void saveHistory(UploadInfo info, String videoId, String tags) {
		AutoCompleteRecord record = new AutoCompleteRecord();
		record.uid = info.getUserId() != null ? info.getUserId() : AppPrefs.getStringPref("uid");
		record.title = info.getDraftTitle();
		record.dateName = String.valueOf(System.currentTimeMillis());
		AutoCompleteStore.getInstance(getContext()).addRecord(record);
	}

	/**
	 * An upload started from the airport becomes a plane to throw once it has a video id.
	 */
	public static void notifyCategory(String videoId, String category) {
		AircraftDBInfo aircraft = new AircraftDBInfo();
		aircraft.vid = videoId;
		aircraft.uid = AppPrefs.getStringPref("uid");
		Intent intent = new Intent("UPLOAD_FINISH_ON_AEROPLANE");
		intent.putExtra(AircraftDBInfo.EXTRA_AIRCRAFT, aircraft);
		getContext().sendBroadcast(intent);
	}

	/**
	 * Keeps the token the last login got.
	 */
	public static void prefetchToken() {
		if ("".equals(getAccessToken()) && UploadClient.accessToken != null) {
			setAccessToken(UploadClient.accessToken);
		}
	}

	/**
	 * Looks the upload server up ahead of the address check, so the resolver has it cached.
	 */
	public static void prefetchServer() {
		String server = UploadClient.uploadServer;
		if (server != null) {
			try {
				InetAddress.getByName(server);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
