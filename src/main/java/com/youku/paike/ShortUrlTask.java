/*
 * Shortens an invite link through a web service while a progress dialog is shown, then opens the
 * SMS share with the result. The dialog is created in onPreExecute and dismissed in onPostExecute.
 * Whenever no short link comes back, the SMS carries the long-url message with the original url.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import org.json.JSONObject;

final class ShortUrlTask extends AsyncTask {
    final Activity_Friends activity;
    final String url;
    ProgressDialog progressDialog = null;

    ShortUrlTask(Activity_Friends activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown on the UI thread before the background request starts.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.more_invite_friend_dialog_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The request body is url= followed by the long url exactly as it was given.
        StringBuffer sbParam = new StringBuffer(1024);
        sbParam.append("url").append("=");
        sbParam.append(url);

        JSONObject result = CommonUtil
                .postForJson("http://shortener.example/shorturl", sbParam.toString());
        // A null response yields a null result, which leads to the long-url message.
        if (result != null) {
            return parseShortUrl(result);
        } else {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object shortUrl) {
        // This local variable shadows the url field. The original long url is still reachable as
        // this.url.
        String url = (String) shortUrl;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A null or empty short url falls back to the long-url text with this.url appended.
        if (TextUtils.isEmpty(url)) {
            CommonUtil.shareSms(
                    activity.getString(R.string.more_invite_friend_content_longurl)
                            + this.url, activity);
        } else {
            CommonUtil
                    .shareSms(activity.getString(R.string.more_invite_friend_content_shorturl) + url,
                            activity);
        }
    }

    /**
     * Returns shorturl only when status equals success. For example, a status of fail returns
     * null. Any exception is printed, and null is returned.
     */
    private static String parseShortUrl(JSONObject url) {
        String shortUrl = null;
        try {
            String url_status = JsonUtils.getString(url, "status");
            if (url_status.equals("success")) {
                shortUrl = JsonUtils.getString(url, "shorturl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shortUrl;
    }
}
