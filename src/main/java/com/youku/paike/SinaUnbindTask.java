/*
 * Removes binding 1 on the server with a POST to the connection-delete URL in the background, then
 * handles the outcome on the UI thread. The result travels from doInBackground to onPostExecute
 * through unbindSucceeded, because the task's result type is Void. Both outcomes clear the
 * activity's busyFlag, dismiss unbindProgress if present, show a toast and finish the activity.
 * Only success clears the local binding.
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

/**
 * {@link AsyncTask} to unbind user's Sina account. This task is attached to the
 * {@link Activity_More_Sina}.
 */
final class SinaUnbindTask extends AsyncTask<Void, Void, Void> {

    /**
     * Written only in unbindSina on the worker thread and read in onPostExecute; AsyncTask makes
     * the write visible on the UI thread.
     */
    private boolean unbindSucceeded;

    final Activity_More_Sina activity;

    /**
     * Constructs a new {@link SinaUnbindTask}.
     */
    SinaUnbindTask(Activity_More_Sina activity) {
        super();
        this.activity = activity;
    }

    /**
     * Unbind user's Sina account.
     */
    private Void unbindSina() {
        HttpURLConnection conn = null;
        try {
            String url;
            URL connectionURL;
            String json;
            JSONObject jsonObj;
            String status;

            url = ApiUrls.getConnectionDeleteUrl(1);
            connectionURL = new URL(url);
            conn = (HttpURLConnection)connectionURL.openConnection();
            conn.setRequestProperty("Cookie", AppConfig.getCookie());
            conn.setRequestProperty("User-agent", Youku.userAgent);
            // Connecting and reading each wait at most 20000 ms (20 seconds). A stalled server
            // therefore ends in failure rather than a hang.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.connect();

            // Success needs both HTTP 200 and a JSON status of exactly "success". Any other
            // response code or status counts as failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                json = JsonUtils.readStream(conn.getInputStream());
                jsonObj = new JSONObject(json);
                status = JsonUtils.getString(jsonObj, "status");
                // If getString returns null, equals throws, and the catch for Exception records
                // the failure.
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
            // This catch takes JSON errors and any other exception, so doInBackground finishes
            // with a failure result instead of throwing.
            e.printStackTrace();
            unbindSucceeded = false;
        } finally {
            // conn is still null if building the URL or opening the connection failed, so
            // disconnect runs only for a connection that was actually opened.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return unbindSina();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);

        // On success, binding 1 is cleared locally only after the server has confirmed, so the
        // device's binding follows the server's answer.
        if (unbindSucceeded) {
            activity.busyFlag = false;
            if (activity.unbindProgress != null) {
                activity.unbindProgress.dismiss();
            }

            // Remove Sina account
            AccountManager.clearBinding(1);
            Youku.showToastById(R.string.more_share_sina_unbind_success);
            activity.finish();
        } else {
            activity.busyFlag = false;
            if (activity.unbindProgress != null) {
                activity.unbindProgress.dismiss();
            }

            Youku.showToastById(R.string.more_share_sina_unbind_failure);
            // The screen closes on failure too, so the user has to open it again to retry.
            activity.finish();
        }
    }
}
