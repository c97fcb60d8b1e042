/*
 * Fetches a registration captcha off the main thread and reports the outcome to a Handler. The
 * Handler is passed to execute. onPreExecute shows the activity's progress view and clears the
 * captcha image. The background step stores the session id and the Base64 image in the activity's
 * accountInfo and sets status. onPostExecute hides the progress and sends status as the message's
 * what code, which CaptchaHandler2 turns into a decoded bitmap (1301) or a cleared image (1303).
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

final class CaptchaFetchTask2 extends AsyncTask {
    /**
     * Outcome code written on the worker thread and read in onPostExecute: 1301 after a parsed
     * success, 1303 in every other case.
     */
    int status;
    final Activity_Register_Confirm registerActivity;

    CaptchaFetchTask2(Activity_Register_Confirm registerActivity) {
        this.registerActivity = registerActivity;
    }

    /**
     * Every path returns the first handler so that onPostExecute can post to it. A null response,
     * a status other than success, or a JSONException all give 1303.
     */
    private Handler fetchCaptcha(Handler... handlers) {
        JSONException e;
        JSONObject response = CommonUtil.getJson("http://api.example/user/captcha?width=500&height=200");
        if (response != null) {
            if (JsonUtils.getString(response, "status").equals("success")) {
                try {
                    // A fresh NamePair replaces any earlier one before parsing starts, so
                    // accountInfo is non-null from here on even if parsing then fails.
                    this.registerActivity.accountInfo = new NamePair();
                    JSONObject results = response.getJSONObject("results");
                    for (int i = 0; i < results.length(); i++) {
                        this.registerActivity.accountInfo.name = results.getString("sessionid");
                        this.registerActivity.accountInfo.value = results.getString("img_base64");
                    }
                    this.status = 1301;
                    return handlers[0];
                } catch (JSONException ex) {
                    e = ex;
                    e.printStackTrace();
                    this.status = 1303;
                    return handlers[0];
                }
            }
            this.status = 1303;
            return handlers[0];
        }
        this.status = 1303;
        return handlers[0];
    }

    protected final Object doInBackground(Object[] params) {
        return fetchCaptcha((Handler) params[0]);
    }

    protected final void onPostExecute(Object result) {
        Handler handler = (Handler) result;
        this.registerActivity.captchaProgress.setVisibility(View.INVISIBLE);
        Message message = Message.obtain();
        message.what = this.status;
        handler.sendMessage(message);
        super.onPostExecute(handler);
    }

    protected final void onPreExecute() {
        this.registerActivity.captchaProgress.setVisibility(View.VISIBLE);
        this.registerActivity.captchaView.setBackgroundDrawable(null);
        super.onPreExecute();
    }
}
