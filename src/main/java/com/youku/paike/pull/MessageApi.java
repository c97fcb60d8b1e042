/*
 * Client for the push server. It builds the signed key that each request carries, derives a device
 * id, pulls pending messages and starts the tasks that enable push, disable push and set quiet
 * hours. Each push-server request goes to one of the URL fields with getDeviceId appended, and
 * posts a form body that includes buildKey's output. pullMessages runs on the caller's thread,
 * while the enable, disable and quiet-hours calls each start a new AsyncTask. checkPushState
 * chains these steps: unless the stored remind mode is -1, it enables push, and a successful
 * enable starts PullService and, when a uid is stored, fetches settings.
 */
package com.youku.paike.pull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.youku.paike.JsonUtils;
import com.youku.paike.Youku;
import com.youku.paike.model.StatsInfo;
import com.youku.paike.model.Summary;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageApi {
	/**
	 * Used only by pullMessages; the task classes set their own 5000 ms literals.
	 */
	private final int timeoutMs = 5000;
	/**
	 * Sent as ver, and also hashed into and appended to the key that buildKey returns.
	 */
	String version = "1";

	private final int flagOne = 1;
	private final int flagTwo = 2;
	private final int flagThree = 3;
	private final int flagFour = 4;
	private final int flagActive = 1;
	private final int flagInactive = 0;

	public final int successCode = 0;
	public final int errorCodeExpired = -105;
	public final int errorCodeAuth = -108;
	public final int errorCodeSession = -102;

	/**
	 * Mixed into the MD5 input of buildKey but never sent itself.
	 */
	private String signKey = "YOUR_SIGN_KEY";

	private static final SecureRandom random = new SecureRandom();

	/**
	 * The requests shown form their URL by appending getDeviceId's value to one of these bases.
	 */
	public String loginUrl = "http://notify.example/message/login/";
	public String mapUrl = "http://notify.example/message/map/";
	public String pullUrl = "http://notify.example/message/pull/";
	public String keepaliveUrl = "http://notify.example/message/keepalive/";
	public String settingsUrl = "http://notify.example/message/settings/";//更改配置的地址
	public String getSettingUrl = "http://notify.example/message/get_setting/";//获取配置的地址
	public String pushUrl = "http://notify.example/message/push/";
	public String broadcastUrl = "http://notify.example/message/broadcast/";
	Context context;

	public MessageApi(Context context) {
		this.context = context;
	}

	// 构造服务器字段校验 默认传到服务器上的字段 好让服务器做验证处理
	// devInfo 为设备唯一标识
	String buildKey(String devInfo) {
		String timestamp = Long.toHexString(System.currentTimeMillis() / 1000) + "";// 时间戳
		// The decimal digits of a random 0-999 are reparsed as hex, so 123 becomes 0x123 and the
		// string "291". The result lies between 0 and 2457.
		String randStr = Integer.parseInt(random.nextInt(1000) + "", 16) + "";
		// Keeps the middle 16 of the 32 hex digits of the MD5 over device id, version, timestamp,
		// random part and sign key.
		String midKey = md5(devInfo + version + timestamp + randStr + signKey).substring(8, 24);
		// The layout is hex timestamp, 16-digit hash, version, random part; with version "1" and
		// random part "291", the key ends in the 16 hash digits followed by "1291".
		return timestamp + midKey + version + randStr;
	}

	/**
	 * 把 SET 里记录的字段用"s.s"的形式连接起来
	 */
	public static String joinSet(Set noticeStack){
		String strResult = "";
		if(noticeStack.size() == 0) {
			return strResult ;
		}
		// Each element gets a trailing dot, and then one final character, that last dot, is cut.
		// So {"100","200"} yields "100.200", in the set's iteration order.
		for (Iterator iterator = noticeStack.iterator(); iterator.hasNext();) {
			String s = (String) iterator.next();
			strResult += s + ".";
		}
		if(strResult.length() > 0){
			strResult = strResult.substring(0, strResult.length()-"点".length());
		}
		return strResult;
	}
	/**
	 * Hex-encodes the MD5 digest of token's bytes in the platform default charset. It returns the
	 * empty string only when MD5 is unavailable.
	 */
	private static String md5(String token) {
		String result = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(token.getBytes());
			byte[] arrayofByte = messageDigest.digest();
			StringBuffer stringBuffer = new StringBuffer();
			for (int b: arrayofByte) {
				// Each byte widens to a sign-extended int, so & 0xFF restores the range 0-255:
				// byte -1 becomes 255, written "ff", and padding turns 10 into "0a".
				String str = Integer.toHexString(b & 0xFF);
				while (str.length() < 2)
					str = "0" + str;
				stringBuffer.append(str);
			}
			return stringBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取消息未读数
	 *
	 * @return unread count
	 */
	public static int getUnreadCount() {
		// Returns 0 unless the reply is non-null, has status "success" and a non-null results
		// object; any exception also yields 0.
		int unreadCount = 0;
		try {
			JSONObject jsonObject = CommonUtil
					.getJson("http://api.example/notice/unread");

			if (jsonObject != null
					&& JsonUtils.getString(jsonObject, "status").equals("success")
					&& !jsonObject.isNull("results")) {
				JSONObject item = jsonObject.getJSONObject("results");
				unreadCount = JsonUtils.getInt(item, "status_count");
			}
		} catch (Exception e) {
			unreadCount = 0;
		}
		return unreadCount;
	}

	/**
	 * 获取设备的唯一标识
	 *
	 * @return 由 android_id、设备号和 SIM 序列号生成的 UUID 字符串
	 */
	final String getDeviceId(){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Concatenating with "" turns a null identifier into the text "null". The hash calls
		// therefore never see null, and a missing value hashes the same every time.
		String tmDevice = "" + tm.getDeviceId();
		
		String tmSerial = "" + tm.getSimSerialNumber();
		
		String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		
		// androidId's hash fills the high 64 bits. The device id's hash shifted left by 32 is ORed
		// with the SIM serial's hash to form the low 64 bits. Since String.hashCode is
		// deterministic, the same three inputs always give the same id.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		
		String uniqueId = deviceUuid.toString();
		
		return uniqueId;
	}

	/**
	 * Blocks the calling thread for one POST to pullUrl. It returns a Summary, or null when the
	 * reply is not 200, when it has neither a non-empty pri nor a non-empty bc object, or when
	 * anything throws.
	 */
	public final Summary pullMessages(PullListener callback) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(pullUrl + getDeviceId()).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			StringBuilder requestBody = new StringBuilder();
			requestBody.append("key=" + buildKey(getDeviceId()) + "&ver=" + version);
			requestBody.append("&src=" + AppPrefs.getStringPref("uid"));

			// Without a stored uid, the body also carries next_query, read from the default shared
			// preferences with "0" as the fallback.
			if (AppPrefs.getStringPref("uid").equals("")) {
				SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Youku.appContext);
				String query = p.getString("next_query", "0");
				requestBody.append("&next_query=" + query);
			}

			DataOutputStream stream = new DataOutputStream(conn.getOutputStream());
			try {
				stream.writeBytes(requestBody.toString());
				stream.flush();
			} finally {
				stream.close();
			}

			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();

				String jsonString = JsonUtils.readString(in);
				JSONObject json = new JSONObject(jsonString);

				int error = JsonUtils.optInt(json, "error");
				// Auth and session errors are reported to the callback, but parsing continues, so
				// a Summary can still be returned after an error code. Other non-zero codes are
				// ignored.
				if (error != successCode && callback != null) {
					switch (error) {
						case errorCodeAuth:
							callback.onAuthFailed();
							break;

						case errorCodeSession:
							callback.onSessionInvalid();
							break;

						default:
							break;
					}
				}

				/* pull next queue */
				if (!json.isNull("next_query")) {
					String query = JsonUtils.getString(json,"next_query");
					if (!TextUtils.isEmpty(query)) {
						AppPrefs.setStringPref("next_query", query);
					}
				}

				/* parse message */
				boolean pri = !json.isNull("pri") && json.getJSONObject("pri").length() > 0;
				// Each of pri and bc counts only when it is present and non-empty.
				boolean bc = !json.isNull("bc") && json.getJSONObject("bc").length() > 0;

				if (!(pri || bc)) {
					return null;
				}

				/* pull messages */
				Summary retVal = new Summary();

				if (pri) {
					JSONObject priJO = json.getJSONObject("pri");

					retVal.setStartCount(JsonUtils.getInt(priJO, "204"));
					retVal.setBodyCount(JsonUtils.getInt(priJO, "200"));
					retVal.setEndCount(JsonUtils.getInt(priJO, "201"));
					retVal.setCaptionCount(JsonUtils.getInt(priJO, "205"));
					retVal.setTagCount(JsonUtils.getInt(priJO, "202"));
					retVal.setShareCount(JsonUtils.getInt(priJO, "203"));

					retVal.setViewCount(JsonUtils.getInt(priJO, "502"));
					retVal.setFavCount(JsonUtils.getInt(priJO, "503"));
					retVal.setCommentCount(JsonUtils.getInt(priJO, "504"));
					retVal.setDownloadCount(JsonUtils.getInt(priJO, "500"));
					retVal.setReportCount(JsonUtils.getInt(priJO, "501"));

					retVal.setStatus(JsonUtils.getString(priJO, "pop_msg"));
				}

				if (bc) {
					JSONObject bcJO = json.getJSONObject("bc");

					StatsInfo stats = new StatsInfo();
					stats.setSummary(JsonUtils.getString(bcJO, "content"));
					stats.setTimestamp(JsonUtils.getInt(bcJO, "c_time"));

					stats.setLikes(JsonUtils.getInt(bcJO, "t_msg"));
					stats.setViews(JsonUtils.getInt(bcJO, "bc_num"));

					stats.note = JsonUtils.getString(bcJO, "mid");
					// ext.t chooses which single extra field is filled: 1 reads uid into name, 2
					// reads vid into label, and 3 reads url into url. Any other value fills none
					// of them but is still kept in count.
					if (!bcJO.isNull("ext")) {
						JSONObject ext = bcJO.getJSONObject("ext");
						stats.count = JsonUtils.getInt(ext, "t");
						switch (stats.count) {
							case 1:
								stats.name = JsonUtils.getString(ext, "uid");
								break;

							case flagTwo:
								stats.label = JsonUtils.getString(ext, "vid");
								break;

							case flagThree:
								stats.url = JsonUtils.getString(ext, "url");
								break;
						}
					}

					retVal.setStats(stats);
				}
				return retVal;
			}// end 200
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return null;
	}

	/**
	 * Starts a DisablePushTask and returns at once; the caller receives no callback.
	 */
	public final void disablePush() {
		new DisablePushTask(this).execute(new Void[0]);
	}

	/**
	 * Returns immediately. Later, on the main thread, callback receives onEnabled, onStopped, or
	 * nothing for any other code.
	 */
	public final void enablePush(StatusListener callback) {
		new EnablePushTask(this, callback).execute(new Void[0]);
	}

	public final void setQuietHours(String startTime, String endTime,
			String timeStr, String msgTypeStr, ResultListener callback) {
		new SetQuietHoursTask(this, startTime, endTime,
				timeStr, msgTypeStr, callback).execute(new Void[0]);
	}

	public final void checkPushState(){
		// A stored mode of -1 stops PullService. Any other value re-registers with the server, and
		// a successful reply starts the service again.
		int ToServerStatu =  AppPrefs.getMessageRemindModeState();
		
		if(ToServerStatu == -1){
			
			Intent serviceIntent = new Intent(context, PullService.class);
			context.stopService(serviceIntent);
			
		}else{
			refreshPush();
		}
	}
	public final void refreshPush() {
		enablePush(new ServiceStartCallback(this));
	}
}// class end
