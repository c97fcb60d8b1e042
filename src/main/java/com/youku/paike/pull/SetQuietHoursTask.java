/*
 * Sends a quiet-hour window and a message-type selection to settingsUrl plus the device id in a
 * background AsyncTask. It then maps the server's error code to one ResultListener callback on the
 * main thread. request returns the JSON error field of a 200 reply, or -1 for anything else.
 */
package com.youku.paike.pull;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.JsonUtils;
import com.youku.paike.prefs.AppPrefs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

final class SetQuietHoursTask extends AsyncTask {
	final MessageApi api;
	final String begin, end, time, msgType;
	final ResultListener listener;

	SetQuietHoursTask(MessageApi api, String begin, String end, String time, String msgType, ResultListener listener) {
		this.api = api;
		this.begin = begin;
		this.end = end;
		this.time = time;
		this.msgType = msgType;
		this.listener = listener;
	}

	private Integer request() {
		// -1 covers exceptions and non-200 replies, and it falls through to onError.
		Integer retVal = -1;
		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection) new URL(api.settingsUrl + api.getDeviceId()).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			StringBuilder builder = new StringBuilder();

			// The key is built anew for each request, so its timestamp and random part change with
			// every call.
			builder.append("key=" + api.buildKey(api.getDeviceId()));
			// 开始时间
			builder.append("&ta_b=" + begin);
			// 结束时间
			builder.append("&ta_e=" + end);
			builder.append("&tm=" + time);
			builder.append("&a_t_msg=" + msgType);
			builder.append("&src=" + AppPrefs.getStringPref("uid"));
			// 0开启，1关闭
			boolean isempty = TextUtils.isEmpty(msgType);
			builder.append("&close_push=" + (isempty == true ? 1 : 0));

			DataOutputStream stream = new DataOutputStream(conn.getOutputStream());
			try {
				stream.writeBytes(builder.toString());
				stream.flush();
			} finally {
				stream.close();
			}

			final int HTTP_OK = 200;
			if (conn.getResponseCode() == HTTP_OK) {
				InputStream in = conn.getInputStream();

				String jsonString = JsonUtils.readString(in);
				JSONObject json = new JSONObject(jsonString);

				retVal = JsonUtils.optInt(json, "error");
			}// end 200
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return retVal;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return request();
	}

	@Override
	protected final void onPostExecute(Object object) {
		Integer response = (Integer) object;

		if (listener != null) {
			// The Integer is unboxed for the switch. The literal cases equal MessageApi's success,
			// auth, expired and session codes, so -105 reaches onStopped, and any unlisted code,
			// including -1, reaches onError.
			switch (response) {
				case 0:
					listener.onSuccess();
					break;
				case -108:
					listener.onLoginRequired();
					break;
				case -105:
					listener.onStopped();
					break;
				case -102:
					listener.onSessionExpired();
					break;
				default:
					listener.onError();
					break;
			}
		}
	}
}
