/*
 * AsyncTask that requests the rule JSON for a uid and reports success, title and content to the
 * callback on the main thread.
 */
package com.youku.paike.airport;

import android.os.AsyncTask;

import com.youku.paike.JsonUtils;
import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class RuleTask extends AsyncTask {
    final RuleCallback callback;
    final String userId;
    boolean success;
    String title;
    String content;

    RuleTask(RuleCallback callback, String userId) {
        this.callback = callback;
        this.userId = userId;
    }

    private Void fetchRule() {
        String query = "uid="+userId;
        JSONObject response = CommonUtil.getJson("http://api.host.example/v1/airport/rule"+ "?"+query);
        // success is set before parsing. A reply with error 0 but no readable rule object still
        // reports true with null title and content, since parse exceptions are discarded.
        if ((response != null) && (JsonUtils.getErrorCode(response, "error") == 0)) {
            this.success = true;
            try {
                JSONObject rule = response.getJSONObject("rule");
                this.title = JsonUtils.getString(rule, "title");
                this.content = JsonUtils.getString(rule, "content");
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * The return value is unused, and results travel through fields.
     */
    protected final Object doInBackground(Object[] params) {
        return fetchRule();
    }

    protected final void onPostExecute(Object result) {
        if (this.callback != null)
            this.callback.onResult(this.success, this.title, this.content);
    }

}
