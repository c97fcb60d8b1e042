/*
 * Checks network and user id before starting RuleTask. Either failure reports (false, null, null)
 * synchronously on the calling thread.
 */
package com.youku.paike.airport;

import android.text.TextUtils;

import com.youku.paike.Youku;

public final class RuleLoader {
    public static void loadRule(String userId, RuleCallback callback) {
        if (!Youku.isNetworkAvailable()) {
            if (callback != null) {
                callback.onResult(false, null, null);
            }
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onResult(false, null, null);
            }
            return;
        }
        // The result arrives later through RuleTask's onPostExecute.
        new RuleTask(callback, userId).execute();
    }
}
