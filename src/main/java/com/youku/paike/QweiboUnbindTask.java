/*
 * Asks the server, off the main thread, to delete the Kaixin connection, then closes the page with
 * a toast. requestUnbind POSTs to the ApiUrls delete URL with the cookie and user agent. It sets
 * success only for an HTTP 200 reply whose status is "success". On both outcomes, onPostExecute
 * clears forwardPushState (set by KaixinUnbindConfirmListener) and dismisses progressDialog.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.account.AccountManager;
import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.x86.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

final class QweiboUnbindTask extends AsyncTask<Void, Void, Void> {
    final Activity_More_Kaixin activity;
    /**
     * Stays false unless the reply check passes; every caught failure also sets it to false.
     */
    private boolean                  success;

    QweiboUnbindTask(Activity_More_Kaixin activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return requestUnbind();
    }

    private Void requestUnbind() {
        HttpURLConnection conn = null;
        URL postUrl;
        try {
            // The URL comes whole from ApiUrls. Unlike QweiboBindTask, no query flags are added.
            String postUrlStr = ApiUrls.getConnectionDeleteUrl(32);
            postUrl = new URL(postUrlStr);
            conn = (HttpURLConnection) postUrl.openConnection();
            conn.setRequestProperty("Cookie", AppConfig.getCookie());
            conn.setRequestProperty("User-agent", Youku.userAgent);

            // 20-second connect and read limits, the same as in QweiboBindTask.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);

            // Sent as a POST with no body; the server gets only the URL and the headers.
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.connect();
            int code = conn.getResponseCode();
            // A non-200 code fails without the body being read.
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
            // The connection is released on every path.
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
            activity.forwardPushState = false;
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            // Only a successful unbind clears the stored Kaixin link.
            AccountManager.clearBinding(32);
            Youku.showToastById(R.string.more_share_qweibo_unbind_success);
            activity.finish();
        } else {
            // On failure the flag is still cleared before finishing, and the stored binding is
            // left in place.
            activity.forwardPushState = false;
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            Youku.showToastById(R.string.more_share_qweibo_unbind_failure);
            activity.finish();
        }
    }
}
