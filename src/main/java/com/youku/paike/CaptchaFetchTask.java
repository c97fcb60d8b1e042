/*
 * Fetches a captcha in the background and stores its session id and base64 image in the activity's
 * userProfile. It then posts a result code to the handler passed to execute. Code 1301 means the
 * captcha was stored, and 1303 covers a null response, a non-success status or a JSON error.
 * onPreExecute shows the spinner and clears the old captcha image. onPostExecute hides the spinner
 * and sends the code, which CaptchaHandler turns into the new image or an error tip.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.model.NamePair;
import com.youku.paike.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CaptchaFetchTask extends AsyncTask<Handler, Void, Handler> {
    /**
     * Set on the worker thread and read in onPostExecute, always 1301 or 1303 by then.
     */
    int result;
    final Activity_Register activity;

    CaptchaFetchTask(final Activity_Register activity) {
        this.activity = activity;
    }

    private Handler fetchCaptcha(final Handler... params) {
        final JSONObject json = CommonUtil.getJsonWithoutUserAgent("http://api.example/user/captcha?width=500&height=200");
        if (json != null) {
            final String status = JsonUtils.optString(json, "status");
            if (!status.equals("success")) {
                this.result = 1303;
            } else {
                try {
                    this.activity.userProfile = new NamePair();
                    final JSONObject captcha = json.getJSONObject("results");
                    for (int i = 0; i < captcha.length(); ++i) {
                        this.activity.userProfile.name = captcha
                                .getString("sessionid");
                        this.activity.userProfile.value = captcha
                                .getString("img_base64");
                    }
                    this.result = 1301;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    this.result = 1303;
                }
            }
        } else {
            this.result = 1303;
        }
        // The first handler given to execute is handed on to onPostExecute, so execute needs at
        // least one handler argument.
        return params[0];
    }

    @Override
    protected Handler doInBackground(final Handler... target) {
        return this.fetchCaptcha(target);
    }

    @Override
    protected void onPreExecute() {
        this.activity.captchaProgress.setVisibility(View.VISIBLE);
        this.activity.captchaView.setBackgroundDrawable(null);
        super.onPreExecute();
    }

    protected void onPostExecute(final Handler handler) {
        this.activity.captchaProgress.setVisibility(View.INVISIBLE);
        final Message msg = Message.obtain();
        msg.what = this.result;
        handler.sendMessage(msg);
        super.onPostExecute(handler);
    }
}
