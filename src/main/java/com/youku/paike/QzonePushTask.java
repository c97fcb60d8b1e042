/*
 * Sends the upload and comment push choices on a background thread to the config URL that ApiUrls
 * gives for id 2, then reports the result on the main thread. doInBackground builds the request
 * from the activity's two checkboxes and sets success. onPostExecute reads that flag, clears
 * activity.bindingInProgress, dismisses activity.loadingDialog and closes the screen.
 * QzoneSubmitClickListener starts the task and creates the dialog that it dismisses.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.x86.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

final class QzonePushTask extends AsyncTask<Void, Integer, Void> {
		final Activity_More_Qzone activity;
		/**
		 * Set on every path of doInBackground and read in onPostExecute, which AsyncTask runs
		 * after the background work has ended.
		 */
		private boolean success;

		QzonePushTask(Activity_More_Qzone activity) {
			this.activity = activity;
		}

		@Override
		protected final Void doInBackground(Void... params) {
			HttpURLConnection httpConnection = null;
			try {
				// The checkbox states are read when the task runs, not when submit was tapped;
				// e.g. with both checked, the base URL gets &onupload=1&oncomment=1 appended.
				String urlStr = ApiUrls
						.getConnectionConfigUrl(2)
						+ "&onupload="
						+ (activity.uploadCheck.isChecked() ? 1 : 0)
						+ "&oncomment="
						+ (activity.commentCheck.isChecked() ? 1 : 0);
				URL url = new URL(urlStr);
				httpConnection = (HttpURLConnection) url
						.openConnection();
				httpConnection.setRequestProperty("User-agent",
						Youku.userAgent);
				httpConnection.setRequestProperty("Cookie",
						AppConfig.getCookie());
				// Connect and read each give up after 20 000 ms; a timeout surfaces as an
				// IOException and ends as a failure.
				httpConnection.setConnectTimeout(20 * 1000);
				httpConnection.setReadTimeout(20 * 1000);
				httpConnection.setAllowUserInteraction(false);
				httpConnection.setInstanceFollowRedirects(true);
				// POST with no body written; the choices travel only in the query string.
				httpConnection.setRequestMethod("POST");

				httpConnection.setDoInput(true);
				httpConnection.setDoOutput(true);
				httpConnection.setUseCaches(false);

				httpConnection.connect();

				int responseCode = httpConnection.getResponseCode();

				// Success requires both HTTP 200 and a JSON status of exactly "success"; any other
				// response code, status value or parse error leaves success false.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = httpConnection.getInputStream();
					String content = JsonUtils.readString(inputStream);
					JSONObject jsonObject = new JSONObject(content);
					String status = JsonUtils.getString(jsonObject, "status");
					if (!status.equals("success")) {
						success = false;
					} else {
						success = true;
					}
				} else {
					success = false;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				success = false;
			} catch (IOException e) {
				success = false;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			} finally {
				// Runs on every path, including exceptions, so the connection is always released.
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Both outcomes clear the flag, dismiss the dialog and close the screen. Only success
			// also saves the push setting.
			if (success) {
				activity.bindingInProgress = false;
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				Activity_More_Qzone.savePushSetting(activity);
				Youku.showToastById(R.string.more_share_qzone_push_success);
				activity.finish();
			} else {
				activity.bindingInProgress = false;
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				Youku.showToastById(R.string.more_share_qzone_push_failure);
				activity.finish();
			}
		}
	}
