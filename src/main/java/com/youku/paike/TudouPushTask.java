/*
 * Sends the push settings of Activity_More_Tudou to the server in the background. The states of
 * the upload and comment check boxes go as query parameters on a POST to the config URL for
 * binding 8. doPush stores the outcome in pushSucceeded, and onPostExecute reads it on the UI
 * thread. In both branches onPostExecute clears syncFlag, dismisses bindProgress and finishes the
 * activity. It applies the push mode locally only when the server accepted the change.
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

/**
 * {@link AsyncTask} to update the push settings of the Tudou binding. This
 * task is attached to the {@link Activity_More_Tudou}.
 */
final class TudouPushTask extends AsyncTask<Void, Void, Void> {

    /**
     * Carries the result from the worker thread to onPostExecute, because doInBackground returns
     * Void.
     */
    private boolean pushSucceeded;

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link TudouPushTask}.
     */
    TudouPushTask(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sends the upload and comment push settings of the Tudou account.
     */
    private Void doPush() {
        HttpURLConnection conn = null;
        try {
            String url;
            URL connectionURL;
            String json;
            JSONObject jsonObj;
            String status;

            url = ApiUrls.getConnectionConfigUrl(8);
            // Each check box adds 1 or 0. For example, upload checked and comment unchecked append
            // "&onupload=1&oncomment=0". The leading & expects the base URL to already carry a
            // query string.
            url += "&onupload="
                    + (activity.uploadPushBox.isChecked() ? 1 : 0);
            url += "&oncomment="
                    + (activity.commentPushBox.isChecked() ? 1 : 0);
            connectionURL = new URL(url);
            conn = (HttpURLConnection)connectionURL.openConnection();
            conn.setRequestProperty("User-agent", Youku.userAgent);
            conn.setRequestProperty("Cookie", AppConfig.getCookie());
            // 20000 ms (20 seconds) for both connecting and reading, so a slow server ends in
            // failure instead of blocking the task.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            // Nothing is written to the request body; all of the data travels in the URL.
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.connect();

            // The push counts as accepted only with HTTP 200 and a JSON status equal to "success".
            // A null status throws on equals and is caught below as a failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                json = JsonUtils.readStream(conn.getInputStream());
                jsonObj = new JSONObject(json);
                status = JsonUtils.getString(jsonObj, "status");
                if (!status.equals("success")) {
                    pushSucceeded = false;
                } else {
                    pushSucceeded = true;
                }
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
            // Runs on every path, but only if openConnection got far enough to set conn.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return doPush();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);

        // applyPushMode runs only on this branch, so the stored push mode changes only after the
        // server has confirmed.
        if (pushSucceeded) {
            activity.syncFlag = false;
            if (activity.bindProgress != null) {
                activity.bindProgress.dismiss();
            }

            // Update data
            Activity_More_Tudou.applyPushMode(activity);
            Youku.showToastById(R.string.more_share_tudou_push_success);
            activity.finish();
        } else {
            // syncFlag is cleared on failure as well, which ends the guard that
            // TudouPushClickListener checks before starting a push.
            activity.syncFlag = false;
            if (activity.bindProgress != null) {
                activity.bindProgress.dismiss();
            }

            Youku.showToastById(R.string.more_share_tudou_push_failure);
            activity.finish();
        }
    }
}
