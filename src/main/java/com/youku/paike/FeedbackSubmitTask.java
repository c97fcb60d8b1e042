/*
 * Posts the user's feedback text with device details off the main thread and reports the result.
 * doInBackground builds a form-encoded body and returns the parsed JSON reply. onPostExecute
 * counts only a status of "success" as success. In both cases it clears the activity's submitting
 * flag, dismisses its progress dialog and shows a toast. Only success finishes the activity.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.net.URLEncoder;

import org.json.JSONObject;

final class FeedbackSubmitTask extends AsyncTask<Void, Void, JSONObject> {
    final Activity_More_Feedback activity;
    /**
     * Set only in onPostExecute. It stays false when the reply is null or its status is anything
     * else.
     */
    private boolean success = false;
    private String  content;

    public FeedbackSubmitTask(Activity_More_Feedback activity, String content) {
        super();
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        StringBuilder feedbackParams = new StringBuilder();
        // Only the feedback text is URL-encoded; the device values are appended as they are.
        // feedback_items is always 9.
        feedbackParams.append("feedback_other=" + URLEncoder.encode(content)).append("&brand=" + Youku.deviceBrand)
                .append("&btype=" + Youku.deviceModel).append("&os=Android").append("&wt=" + Youku.screenWidth)
                .append("&ht=" + Youku.screenHeight).append("&imei=" + Youku.imei).append("&imsi=" + Youku.simSerial)
                .append("&mobile=" + Youku.phoneNumber).append("&mac=" + Youku.macAddress).append("&uuid=" + Youku.deviceId)
                .append("&client_activate_time=" + Youku.activeTime).append("&feedback_items=9");
        // A null reply from postForJson is treated as a failure by onPostExecute.
        return CommonUtil.postForJson("http://api.example/openapi-wireless/feedback", feedbackParams.toString());
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null) {
            String status = JsonUtils.getString(result, "status");
            if (status.equals("success")) {
                success = true;
            }
        }
        // Both branches reset submitting and dismiss the dialog. Only the failure branch keeps the
        // page open, so the same text can be sent again.
        if (success) {
            activity.submitting = false;
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            Youku.showToastById(R.string.more_feedback_success);
            activity.finish();
        } else {
            activity.submitting = false;
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            Youku.showToastById(R.string.more_feedback_failure);
        }
    }
}
