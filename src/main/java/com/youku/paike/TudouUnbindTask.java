/*
 * Removes binding 8 on the server with a POST to the connection-delete URL in the background, then
 * applies the result on the UI thread. doUnbind records the outcome in unbindSucceeded, and
 * onPostExecute reads it. Success logs an analytics event, clears the local binding and shows a
 * success toast. Failure shows a failure toast. Either way, busyFlag is cleared, unbindProgress is
 * dismissed if present, and the activity finishes.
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

/**
 * {@link AsyncTask} to unbind user's Tudou account. This task is attached to
 * the {@link Activity_More_Tudou}.
 */
final class TudouUnbindTask extends AsyncTask<Void, Void, Void> {

    /**
     * Set on the worker thread in doUnbind and read on the UI thread in onPostExecute, which
     * AsyncTask runs after doInBackground has returned.
     */
    private boolean unbindSucceeded;

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link TudouUnbindTask}.
     */
    TudouUnbindTask(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    /**
     * Unbind user's Tudou account.
     */
    private Void doUnbind() {
        HttpURLConnection conn = null;
        try {
            String url;
            URL connectionURL;
            String json;
            JSONObject jsonObj;
            String status;

            // The same id, 8, is passed to AccountManager.clearBinding on success, so the local
            // binding cleared is the one deleted on the server.
            url = ApiUrls.getConnectionDeleteUrl(8);
            connectionURL = new URL(url);
            conn = (HttpURLConnection)connectionURL.openConnection();
            conn.setRequestProperty("Cookie", AppConfig.getCookie());
            conn.setRequestProperty("User-agent", Youku.userAgent);
            // Each timeout is 20000 ms (20 seconds), which bounds how long the progress dialog can
            // stay up waiting on the network.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.connect();

            // Any code other than 200, or a status other than "success", leaves unbindSucceeded
            // false.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                json = JsonUtils.readStream(conn.getInputStream());
                jsonObj = new JSONObject(json);
                status = JsonUtils.getString(jsonObj, "status");
                if (!status.equals("success")) {
                    unbindSucceeded = false;
                } else {
                    unbindSucceeded = true;
                }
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
            // Releases the connection after success, failure or an exception alike, but only when
            // one was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return doUnbind();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (unbindSucceeded) {
            StatsTracker.getInstance();
            // A successful unbind is counted as an analytics event under the "SettingPage"
            // category before the local binding is cleared.
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "分享-土豆网-解除绑定成功次数");

            activity.busyFlag = false;
            if (activity.unbindProgress != null) {
                activity.unbindProgress.dismiss();
            }

            // Clear Tudou binding info
            AccountManager.clearBinding(8);
            Youku.showToastById(R.string.more_share_tudou_unbind_success);
            activity.finish();
        } else {
            // UnbindConfirmListener set busyFlag before starting this task. Clearing it here lets
            // TudouUnbindClickListener show the confirm dialog again.
            activity.busyFlag = false;
            if (activity.unbindProgress != null) {
                activity.unbindProgress.dismiss();
            }

            Youku.showToastById(R.string.more_share_tudou_unbind_failure);
            activity.finish();
        }
    }
}
