/*
 * Shares an invite link by SMS. In the background the task posts the long URL to a short-link
 * service while an indeterminate progress dialog is shown. onPostExecute then sends the short link
 * with the short-URL text, or falls back to the long link with the long-URL text.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import org.json.JSONObject;

final class ShortUrlTask2 extends AsyncTask {

    final Activity_More activity;
    final String url;
    ProgressDialog progressDialog = null;

    ShortUrlTask2(Activity_More activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] parameters) {
        String param = "";
        param += "url=" + url;
        // send request
        JSONObject json = CommonUtil.postForJson("http://api.example/shorturl", param);
        // A null response means no JSON came back, and returning null makes onPostExecute share
        // the long URL.
        if (json != null) {
            String shortUrl = parseShortUrl(json);
            return shortUrl;
        } else {
            return null;
        }
    }

    /**
     * Returns shorturl only when status equals success; any other status or any exception gives
     * null.
     */
    private static String parseShortUrl(JSONObject json) {
        try {
            String status = JsonUtils.getString(json, "status");
            if (status.equals("success")) {
                String shortUrl = JsonUtils.getString(json, "shorturl");
                return shortUrl;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String shortUrl = (String) result;

        // The dialog created in onPreExecute is dismissed and its reference cleared before sharing
        // starts.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // A null or empty result uses the long-URL text followed by the original URL.
        if (TextUtils.isEmpty(shortUrl)) {
            CommonUtil.shareSms(
                    activity.getString(R.string.more_invite_friend_content_longurl)
                    + url, activity);
        } else {
            CommonUtil.shareSms(
                    activity.getString(R.string.more_invite_friend_content_shorturl)
                    + shortUrl, activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(
                activity.getString(R.string.more_invite_friend_dialog_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

}
