/*
 * Tells the push server to turn notifications off for this device, using a background AsyncTask.
 * request posts status=0 and a freshly signed key to loginUrl plus the device id. It returns the
 * server's JSON error code, or -1 when the request fails or the reply is not HTTP 200.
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

import org.json.JSONObject;

final class DisablePushTask extends AsyncTask {
	final MessageApi api;
	final DisableListener listener;

	DisablePushTask(MessageApi api) {
		this.api = api;
		this.listener = null;
	}

	/**
	 * Returns -1 unless a 200 reply is parsed. Every exception is printed and swallowed, and the
	 * connection is disconnected on every path.
	 */
	private Integer request() {
		Integer retVal = -1;
		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection) new URL(api.loginUrl + api.getDeviceId()).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			StringBuilder builder = new StringBuilder();

			// status=0 is what sets this request apart from the enable request, which sends
			// status=1 to the same URL.
			builder.append("status=0");
			builder.append("&type=3");
			builder.append("&key=" + api.buildKey(api.getDeviceId()) + "&ver=" + api.version);
			builder.append("&src=" + AppPrefs.getStringPref("uid"));

			DataOutputStream stream = new DataOutputStream(conn.getOutputStream());
			stream.writeBytes(builder.toString());
			stream.flush();
			stream.close();

			final int HTTP_OK = 200;
			if (conn.getResponseCode() == HTTP_OK) {
				InputStream in = conn.getInputStream();

				String jsonString = JsonUtils.readString(in);
				JSONObject json = new JSONObject(jsonString);

				retVal = JsonUtils.optInt(json, "error");
			}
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
		// Runs request off the main thread; its Integer becomes the argument of onPostExecute.
		return request();
	}

	@Override
	protected final void onPostExecute(Object object) {
		Integer response = (Integer) object;

		if (listener != null) {
			if (response == api.errorCodeExpired) {
				listener.onStopped();
			}
		}
	}
}
