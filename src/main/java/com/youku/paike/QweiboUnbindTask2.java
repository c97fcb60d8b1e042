/*
 * Posts to the delete URL that ApiUrls gives for id 4 on a background thread, then closes the
 * screen on the main thread with a success or failure toast. Only success also logs an analytics
 * event and clears binding 4 through AccountManager. Both outcomes reset
 * activity.forwardPushEnabled, which QweiboUnbindDialogListener set, and dismiss
 * activity.unbindDialog.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.account.AccountManager;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

final class QweiboUnbindTask2 extends AsyncTask<Void, Integer, Void> {
		final Activity_More_Qweibo activity;
		/**
		 * Set on every path of doInBackground and read in onPostExecute after the background work
		 * has ended.
		 */
		private boolean success;

		QweiboUnbindTask2(Activity_More_Qweibo activity) {
			this.activity = activity;
		}

		@Override
		protected final Void doInBackground(Void... params) {
			HttpURLConnection httpConnection = null;
			try {
				String urlStr = ApiUrls
						.getConnectionDeleteUrl(4);
				URL url = new URL(urlStr);
				httpConnection = (HttpURLConnection) url
						.openConnection();
				httpConnection.setRequestProperty("Cookie",
						AppConfig.getCookie());
				httpConnection.setRequestProperty("User-agent",
						Youku.userAgent);
				// 20 000 ms limits apply to connect and to read; a timeout is an IOException and
				// counts as a failure.
				httpConnection.setConnectTimeout(20 * 1000);
				httpConnection.setReadTimeout(20 * 1000);
				httpConnection.setAllowUserInteraction(false);
				httpConnection.setInstanceFollowRedirects(true);
				httpConnection.setRequestMethod("POST");

				httpConnection.setDoInput(true);
				httpConnection.setDoOutput(true);
				httpConnection.setUseCaches(false);

				httpConnection.connect();

				int responseCode = httpConnection.getResponseCode();

				// Only HTTP 200 with a JSON status of exactly "success" counts as success; other
				// response codes, status values or parse errors lead to false.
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
				// Runs on every path, including exceptions, so the connection is released.
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (success) {
				StatsTracker.getInstance();
				com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
						"\u5206\u4eab-\u817e\u8baf\u5fae\u535a-\u89e3\u9664\u7ed1\u5b9a\u6210\u529f\u6b21\u6570");
				activity.forwardPushEnabled = false;
				if (activity.unbindDialog != null) {
					activity.unbindDialog.dismiss();
				}
				// Only a confirmed unbind clears the stored binding; the failure branch leaves it
				// untouched.
				AccountManager.clearBinding(4);
				Youku.showToastById(R.string.more_share_qweibo_unbind_success);
				activity.finish();
			} else {
				activity.forwardPushEnabled = false;
				if (activity.unbindDialog != null) {
					activity.unbindDialog.dismiss();
				}
				Youku.showToastById(R.string.more_share_qweibo_unbind_failure);
				activity.finish();
			}
		}
	}
