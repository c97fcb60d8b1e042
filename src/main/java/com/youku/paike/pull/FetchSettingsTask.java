/*
 * Fetches the device's push settings in a background AsyncTask and passes them to a
 * SettingsListener on the main thread. request posts a signed key, the caller's time string and
 * the stored uid to getSettingUrl plus the device id. On a 200 reply whose error field equals
 * successCode, it copies four fields into a map of strings. Any other outcome yields null, and in
 * that case onPostExecute calls nothing.
 */
package com.youku.paike.pull;

import android.os.AsyncTask;

import com.youku.paike.JsonUtils;
import com.youku.paike.prefs.AppPrefs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FetchSettingsTask extends AsyncTask {
	final MessageApi api;
	/**
	 * Sent as tm; ServiceStartCallback supplies the current time in HH.mm form, for example 21.05.
	 */
	final String time;
	final SettingsListener listener;

	FetchSettingsTask(MessageApi api, String time, SettingsListener listener) {
		this.api = api;
		this.time = time;
		this.listener = listener;
	}

	private Map request() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(api.getSettingUrl + api.getDeviceId()).openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);

			StringBuilder builder = new StringBuilder();

			builder.append("key=" + api.buildKey(api.getDeviceId()));
			builder.append("&tm=" + time);
			builder.append("&src=" + AppPrefs.getStringPref("uid"));

			// 构建发送指令
			DataOutputStream stream = new DataOutputStream(connection.getOutputStream());

			// 设置向服务器请求的指令以及参数
			stream.writeBytes(builder.toString());
			stream.flush();
			stream.close();

			final int HTTP_OK = 200;
			if (connection.getResponseCode() == HTTP_OK) {
				InputStream in = connection.getInputStream();
				String jsonString = JsonUtils.readString(in);

				JSONObject json = new JSONObject(jsonString);
				if (JsonUtils.optInt(json, "error") == api.successCode) {
					// The map keys are local names: the server fields ta_b, ta_e and a_t_msg are
					// renamed here to startTime, endTime and msgTypeStr.
					Map result = new HashMap();

					result.put("startTime", JsonUtils.getString(json, "ta_b"));
					result.put("endTime", JsonUtils.getString(json, "ta_e"));
					result.put("msgTypeStr", JsonUtils.getString(json, "a_t_msg"));
                    // close_push is read as an int and turned into a string, so that
                    // SettingsCallback can compare it with "0" and "1".
                    result.put("close_push", JsonUtils.getInt(json,"close_push")+"");
					return result;
				}
			}// end 200
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return request();
	}

	@Override
	protected final void onPostExecute(Object object) {
		Map response = (Map) object;
		if (listener != null) {
			// A null map means a failed request or a non-success error code, and the listener is
			// not told in that case.
			if (response != null) {
				listener.onSettings((String) response.get("startTime"),
						(String) response.get("endTime"),
						(String) response.get("msgTypeStr"),
                        (String) response.get("close_push")
                        );
			}
		}
	}
}
