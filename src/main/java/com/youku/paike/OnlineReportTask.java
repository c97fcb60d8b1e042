/*
 * Posts a login report for one user on a background thread and sends the login cause as an entry
 * number.
 */
package com.youku.paike;

import com.youku.paike.util.CommonUtil;

final class OnlineReportTask implements Runnable {
    final LoginReason reason;
    final String uid;

    OnlineReportTask(LoginReason reason, String uid) {
        this.reason = reason;
        this.uid = uid;
    }

    @Override
    public final void run() {
        int entry = 1;
        switch (reason) {
            case BUTTON_LOGIN:
                entry = 1;
                break;

            case SWITCH_ACCOUNT_LOGIN:
                entry = 2;
                break;

            case AUTO_LOGIN:
                entry = 3;
                break;
        }

        // For AUTO_LOGIN the body is
        // uid=<uid>&version=<versionName>&platform=2&uuid=<deviceId>&entry=3.
        StringBuilder params = new StringBuilder();

        params.append("uid=" + uid);
        params.append("&version=" + Youku.versionName);//APP版本
        params.append("&platform=2");
        params.append("&uuid=" + Youku.deviceId);
        params.append("&entry=" + entry);

        // The uid is sent twice, once in the request path and once in the body.
        CommonUtil.postForJson("http://api.videoshare.example/v1/users/" + uid + "/online",
                params.toString());
    }
}
