/*
 * Posts a logout report for one user on a background thread and sends the cause as an entry
 * number.
 */
package com.youku.paike;

import com.youku.paike.util.CommonUtil;

final class OfflineReportTask implements Runnable {
    final StatEvent reason;
    final String uid;

    OfflineReportTask(StatEvent reason, String uid) {
        this.reason = reason;
        this.uid = uid;
    }

    @Override
    public final void run() {
        int entry = 1;
        switch (reason) {
            case BUTTON_LOGOUT:
                entry = 1;
                break;

            case SWITCH_ACCOUNT_LOGOUT:
                entry = 2;
                break;

            case CLOSE_PAIKE:
                entry = 3;
                break;
        }

        // For SWITCH_ACCOUNT_LOGOUT the body is
        // uid=<uid>&version=<versionName>&platform=2&uuid=<deviceId>&entry=2.
        StringBuilder params = new StringBuilder();
        params.append("uid=" + uid);
        params.append("&version=" + Youku.versionName);
        params.append("&platform=2");
        params.append("&uuid=" + Youku.deviceId);
        params.append("&entry=" + entry);
        // The uid is sent twice, once in the request path and once in the body.
        CommonUtil.postForJson("http://api.videoshare.example/v1/users/" + uid + "/offline",
                params.toString());
    }
}
