/*
 * Sends the Kaixin page's upload and comment push choices to the server off the main thread, then
 * closes the page. requestBind builds a URL from ApiUrls with onupload and oncomment flags and
 * posts it with the user agent and cookie. It sets success only for an HTTP 200 reply whose status
 * is "success". onPostExecute clears forwardPushChecked, dismisses unbindDialog and finishes in
 * both cases; only success saves the settings locally.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

final class QweiboBindTask extends AsyncTask<Void, Void, Void> {
    final Activity_More_Kaixin activity;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    private boolean                  success;

    QweiboBindTask(Activity_More_Kaixin activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return requestBind();
    }

    private Void requestBind() {
        HttpURLConnection conn = null;
        try {
            // Each flag is 1 or 0. Upload checked and comment unchecked append
            // "&onupload=1&oncomment=0" to the config URL.
            StringBuilder sb = new StringBuilder().append(ApiUrls.getConnectionConfigUrl(32)).append("&onupload=")
                    .append(activity.uploadPushBox.isChecked() ? 1 : 0).append("&oncomment=").append(activity.commentPushBox.isChecked() ? 1 : 0);

            URL postUrl = new URL(sb.toString());
            conn = (HttpURLConnection) postUrl.openConnection();

            conn.setRequestProperty("User-agent", Youku.userAgent);
            conn.setRequestProperty("Cookie", AppConfig.getCookie());

            // Connecting and reading each give up after 20000 ms, so a stalled server ends as a
            // failure instead of hanging the task.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);

            // No body is written; the parameters travel only in the URL query.
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.connect();
            int code = conn.getResponseCode();
            // Any other response code counts as a failure without the body being read.
            if (code == HttpURLConnection.HTTP_OK) {
                String reply = JsonUtils.readStream(conn.getInputStream());
                JSONObject replyJson = new JSONObject(reply);
                String status = JsonUtils.getString(replyJson, "status");
                if (status.equals("success")) {
                    success = true;
                } else {
                    success = false;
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
            // The connection is released on every path, including failures after connect.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (success) {
            StatsTracker.getInstance();
            MobclickAgent.onEvent(activity, "SettingPage", "分享-开心网-解除绑定成功次数");
            activity.forwardPushChecked = false;
            if (activity.unbindDialog != null) {
                activity.unbindDialog.dismiss();
            }
            // Settings are saved locally only after the server has accepted them. The failure
            // branch closes the page without saving.
            Activity_More_Kaixin.saveShareSettings(activity);
            Youku.showToastById(R.string.more_share_qweibo_push_success);
            activity.finish();
        } else {
            activity.forwardPushChecked = false;
            if (activity.unbindDialog != null) {
                activity.unbindDialog.dismiss();
            }
            Youku.showToastById(R.string.more_share_qweibo_push_failure);
            activity.finish();
        }
    }
}
