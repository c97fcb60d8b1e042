/*
 * Sends the upload and comment push settings of Activity_More_Sina to the server. doInBackground
 * POSTs to the config URL with both checkbox states appended and records the outcome in succeeded.
 * onPostExecute reports that outcome with a toast and closes the activity either way.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.x86.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

final class SinaPushTask extends AsyncTask {
	/**
	 * Set on the worker thread by sendShareRequest and read by onPostExecute on the UI thread.
	 * Every path of the request sets it, with false for any failure.
	 */
	private boolean succeeded;
	final Activity_More_Sina activity;

	SinaPushTask(Activity_More_Sina activity) {
		this.activity = activity;
	}

	private Void sendShareRequest() {

		HttpURLConnection urlConnection = null;
		try {
			String url = ApiUrls
					.getConnectionConfigUrl(1);
			// Example: with upload checked and comment unchecked, &onupload=1&oncomment=0 is
			// appended to the config URL.
			url = url
					+ "&onupload="
					+ (activity.uploadPushBox.isChecked() ? 1 : 0)
					+ "&oncomment="
					+ (activity.commentPushBox.isChecked() ? 1 : 0);
			URL obj = new URL(url);
			urlConnection = (HttpURLConnection) obj
					.openConnection();
			urlConnection.setRequestProperty("User-agent",
					Youku.userAgent);
			urlConnection.setRequestProperty("Cookie",
					AppConfig.getCookie());
			// Connect and read each time out after 20000 ms, that is 20 seconds. A timeout ends in
			// the IOException branch as a failure.
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(20000);
			urlConnection.setAllowUserInteraction(false);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);
			urlConnection.connect();

			// Only an HTTP 200 whose JSON status is success counts. Any other code, a body that is
			// not JSON, or any other status leaves succeeded false.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				String responseStr = JsonUtils
						.readStream(urlConnection.getInputStream());
				JSONObject responseObj = new JSONObject(responseStr);
				String responseStatus = JsonUtils
						.optString(responseObj, "status");
				if (responseStatus.equals("success")) {
					this.succeeded = true;
				} else {
					this.succeeded = false;
				}
			} else {
				this.succeeded = false;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			this.succeeded = false;
		} catch (IOException e) {
			this.succeeded = false;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			this.succeeded = false;
		} finally {
			// The connection is released on every path, including after an exception.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		// The return value is always null; the outcome travels through succeeded instead.
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return sendShareRequest();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		// Both paths clear syncFlag and dismiss the progress dialog before finishing; only success
		// saves the push mode.
		if (this.succeeded) {
			activity.syncFlag = false;
			if (activity.bindProgress != null) {
				activity.bindProgress.dismiss();
			}
			Activity_More_Sina.applyPushMode(activity);
			Youku.showToastById(R.string.more_share_sina_push_success);
			activity.finish();
		} else {
			activity.syncFlag = false;
			if (activity.bindProgress != null) {
				activity.bindProgress.dismiss();
			}
			Youku.showToastById(R.string.more_share_sina_push_failure);
			activity.finish();
		}
	}

}
