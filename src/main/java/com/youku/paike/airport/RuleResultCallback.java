/*
 * Completes a rules request made from the help button. Whatever the outcome, it re-enables the
 * button and stops its animation. Only when the request succeeded with a non-empty uid and token
 * does it cache both in the activity's static fields and show the rules popup. On failure nothing
 * is shown.
 */
package com.youku.paike.airport;

import android.text.TextUtils;

final class RuleResultCallback implements RuleCallback {
    final Airport_Main_Activity activity;

    RuleResultCallback(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, String uid, String token) {
        if (AirportUtil.debug) {
            AirportUtil.log("onRuleResult = " + success + " - " + uid + " - " + token);
        }
        // This runs before the success check, so a failed request still leaves the button usable.
        this.activity.helpButton.setClickable(true);
        this.activity.helpButton.clearAnimation();
        if ((success) && (!TextUtils.isEmpty(uid)) && (!TextUtils.isEmpty(token))) {
            Airport_Main_Activity.cachedString = uid;
            Airport_Main_Activity.cachedToken = token;
            Airport_Main_Activity.showRulePopup(this.activity, uid, token);
        }
    }
}
