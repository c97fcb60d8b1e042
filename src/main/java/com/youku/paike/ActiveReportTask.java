package com.youku.paike;

import android.text.TextUtils;

import com.youku.paike.util.CommonUtil;

/**
 * Posts the device id to the active endpoint, plus the user id as uid when it is non-empty.
 */
final class ActiveReportTask implements Runnable {
    @Override
    public final void run() {
        StringBuilder params = new StringBuilder();
        params.append("uuid=" + Youku.deviceId);
        if (!TextUtils.isEmpty(AppConfig.getUserId())) {
            params.append("&uid=" + AppConfig.getUserId());
        }
        CommonUtil.postForJson("http://api.videoshare.example/v1/common/active", params.toString());
    }
}
