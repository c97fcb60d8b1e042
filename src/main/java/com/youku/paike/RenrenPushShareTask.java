/*
 * Sends the upload and comment share switches to the server in the background and reports the
 * outcome on the UI thread. doInBackground posts the request and records the result in
 * pushSucceeded. onPostExecute reads it, clears forwardPushEnabled so RenrenShareToggleListener
 * can start another push, dismisses loadingDialog and closes the activity. Only a success also
 * saves the push setting locally.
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

final class RenrenPushShareTask extends AsyncTask<Void, Void, Void> {
	final Activity_More_Renren activity;
	private boolean pushSucceeded;

	RenrenPushShareTask(Activity_More_Renren renren) {
		activity = renren;
	}

	private Void pushToRenren() {
		HttpURLConnection conn = null;
		try {
			// Each switch becomes 1 or 0: upload checked and comment unchecked give a URL ending
			// in &onupload=1&oncomment=0.
			String apiUrl = (new StringBuilder())
					.append(ApiUrls.getConnectionConfigUrl(16))
					.append("&onupload=")
					.append(activity.uploadCheck.isChecked() ? 1 : 0)
					.append("&oncomment=")
					.append(activity.commentCheck.isChecked() ? 1 : 0)
					.toString();
			URL url = new URL(apiUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-agent", Youku.userAgent);
			conn.setRequestProperty("Cookie", AppConfig.getCookie());
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setAllowUserInteraction(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.connect();
			// Success needs both HTTP 200 and a JSON status of exactly success; any other code,
			// unparsable JSON or thrown exception leaves the flag false.
			if (conn.getResponseCode() == 200) {
				String response = JsonUtils.readStream(conn.getInputStream());
				JSONObject jsonResponse = new JSONObject(response);
				String status = JsonUtils.getString(jsonResponse, "status");
				if (!status.equals("success"))
					pushSucceeded = false;
				else
					pushSucceeded = true;
			} else {
				pushSucceeded = false;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			pushSucceeded = false;
		} catch (IOException e) {
			pushSucceeded = false;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			pushSucceeded = false;
		} finally {
			// conn stays null if building or opening the URL failed, so only an opened connection
			// is disconnected, on success and failure alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		return pushToRenren();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (pushSucceeded) {
			activity.forwardPushEnabled = false;
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();

			// Local settings are saved only after the server confirmed the change.
			Activity_More_Renren.savePushSetting(activity);
			Youku.showToastById(R.string.more_share_renren_push_success);
			activity.finish();
		} else {

			activity.forwardPushEnabled = false;
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			Youku.showToastById(R.string.more_share_renren_push_failure);
			activity.finish();
		}
	}
}
