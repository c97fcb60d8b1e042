/*
 * Asks the server to delete the connection with id 16 in the background and reports on the UI
 * thread. doInBackground sets unbindSucceeded. In both cases onPostExecute then clears
 * bindingInProgress, dismisses unbindDialog, shows a toast and closes the activity. Only success
 * logs an analytics event and clears the local binding.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.account.AccountManager;
import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

final class RenrenUnbindTask extends AsyncTask<Void, Void, Void> {
	final Activity_More_Renren activity;
	private boolean unbindSucceeded;

	RenrenUnbindTask(Activity_More_Renren renren) {
		activity = renren;
	}

	private Void unbindRenren() {
		HttpURLConnection conn = null;
		try {
			String apiUrl = ApiUrls.getConnectionDeleteUrl(16);
			URL url = new URL(apiUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Cookie", AppConfig.getCookie());
			conn.setRequestProperty("User-agent", Youku.userAgent);
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setAllowUserInteraction(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.connect();
			// Success needs HTTP 200 plus a JSON status of exactly success; any other code,
			// unparsable body or exception leaves unbindSucceeded false.
			if (conn.getResponseCode() == 200) {
				String response = JsonUtils.readStream(conn.getInputStream());
				JSONObject jsonResponse = new JSONObject(response);
				String status = JsonUtils.getString(jsonResponse, "status");
				if (!status.equals("success"))
					unbindSucceeded = false;
				else
					unbindSucceeded = true;
			} else {
				unbindSucceeded = false;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			unbindSucceeded = false;
		} catch (IOException e) {
			unbindSucceeded = false;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			unbindSucceeded = false;
		} finally {
			// conn stays null if URL creation or opening failed, so disconnect runs only for an
			// opened connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		return unbindRenren();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (unbindSucceeded) {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage", "分享-人人网-解除绑定成功次数");
			// Clearing the flag lets the bind row react to taps again.
			activity.bindingInProgress = false;
			if (activity.unbindDialog != null)
				activity.unbindDialog.dismiss();
			// The local binding for id 16 is removed only after the server confirmed, so a failed
			// request leaves it intact.
			AccountManager.clearBinding(16);
			Youku.showToastById(R.string.more_share_renren_unbind_success);
			activity.finish();
		} else {
			activity.bindingInProgress = false;
			if (activity.unbindDialog != null)
				activity.unbindDialog.dismiss();
			Youku.showToastById(R.string.more_share_renren_unbind_failure);
			activity.finish();
		}
	}
}
