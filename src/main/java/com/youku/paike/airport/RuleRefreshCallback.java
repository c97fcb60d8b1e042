package com.youku.paike.airport;

import android.text.TextUtils;

final class RuleRefreshCallback implements RuleCallback {
    final Airport_Main_Activity activity;

    RuleRefreshCallback(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the cached rule credentials without showing anything. resetRuleRequested runs even on
     * failure, and empty values never overwrite the cache.
     */
    @Override
    public final void onResult(boolean success, String uid, String token) {
        Airport_Main_Activity.resetRuleRequested();
        if ((success) && (!TextUtils.isEmpty(uid)) && (!TextUtils.isEmpty(token))) {
            Airport_Main_Activity.cachedString = uid;
            Airport_Main_Activity.cachedToken = token;
        }
    }
}
