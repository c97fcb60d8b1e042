/*
 * Deletes the server connection with id 2 in the background. Then, on the UI thread, it clears
 * bindingInProgress, dismisses unbindDialog, shows a result toast and closes the Qzone activity.
 * Only a confirmed success logs an analytics event and clears the local binding for id 2.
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

final class UnbindQzoneTask extends AsyncTask<Void, Void, Void> {
	final Activity_More_Qzone qzone;
	private boolean unbindSucceeded;

	UnbindQzoneTask(Activity_More_Qzone qzone) {
		this.qzone = qzone;
	}

	/**
	 * Returns null; the outcome travels through unbindSucceeded, which onPostExecute reads after
	 * this finishes.
	 */
	private Void unbindQzone() {
		HttpURLConnection conn = null;
		try {
			String apiUrl = ApiUrls.getConnectionDeleteUrl(2);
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
			// Both HTTP 200 and a JSON status equal to success are needed; any other code, a parse
			// error or an exception ends as failure.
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
			// conn is null when creating the URL or opening the connection failed, so only an
			// opened connection is disconnected.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		return unbindQzone();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (unbindSucceeded) {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(qzone, "SettingPage", "分享-QQ空间-解除绑定成功次数");
			qzone.bindingInProgress = false;
			if (qzone.unbindDialog != null)
				qzone.unbindDialog.dismiss();
			// The local binding is cleared only after the server reported success, so a failure
			// leaves it unchanged.
			AccountManager.clearBinding(2);
			Youku.showToastById(R.string.more_share_qzone_unbind_success);
			qzone.finish();
		} else {
			qzone.bindingInProgress = false;
			if (qzone.unbindDialog != null)
				qzone.unbindDialog.dismiss();
			Youku.showToastById(R.string.more_share_qzone_unbind_failure);
			// The activity closes on failure too, so the toast is the only report of the error.
			qzone.finish();
		}
	}
}
