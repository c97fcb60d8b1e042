/*
 * Runnable that posts a follow request for the screen name in the youku_paike string, using the
 * stored Sina token and secret, and reports no outcome to its caller.
 */
package com.youku.paike;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.net.URLEncoder;

import org.json.JSONObject;

final class SinaFollowTask implements Runnable {
    final Activity_Login_Sina activity;

    SinaFollowTask(Activity_Login_Sina activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any exception from the request or from encoding is caught and dropped, so run() never
        // throws on its thread.
        try {
            String screenName = activity.getString(R.string.youku_paike);

            // Only the screen name is URL-encoded as UTF-8; the token and secret are appended to
            // the form body as they are.
            JSONObject result = CommonUtil.postForJson(
                    "http://api.videoshare.example/user/connection/follow",
                    "type=1"
                            + "&token=" + Youku.sinaToken
                            + "&secret=" + Youku.sinaSecret
                            + "&screen_name="
                            + URLEncoder.encode(screenName, "utf-8"));
            if (result != null) {
                if (result.has("status")) {
                    JsonUtils.getString(result, "status").equals("success");
                }
            }
        } catch (Exception e) {
        }
    }
}
