/*
 * Routes clicks on the third-party login buttons of the login-confirm screen to the matching
 * authorization activity. Each activity is started for a result with request code 100, so the
 * outcome comes back to Activity_Login_Confirm's result callback. The Sina route starts without
 * checking connectivity. The QQ, Tencent Weibo and Tudou routes first check
 * CommonUtil.isConnected() and show a no-network toast instead when offline.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class ConfirmThirdPartyClickListener implements View.OnClickListener {
    final Activity_Login_Confirm activity;

    ConfirmThirdPartyClickListener(Activity_Login_Confirm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = null;
        // Dispatch is by the clicked view's id. An id matching none of the four buttons falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.login_sina:
                intent = new Intent(activity, Activity_Login_Sina.class);
                // Every route sets isFromSetting to false before starting its activity.
                intent.putExtra("isFromSetting", false);
                activity.startActivityForResult(intent, 100);
                break;
            case R.id.login_qq:
                if (CommonUtil.isConnected()) {
                    intent = new Intent(activity, ActivityQQOAuthWebView.class);
                    intent.putExtra("isFromSetting", false);
                    activity.startActivityForResult(intent, 100);
                } else {
                    Youku.showToastById(R.string.none_network);
                }

                break;
            case R.id.login_qweibo:
                if (CommonUtil.isConnected()) {
                    intent = new Intent(activity, ActivityQWeiboWebView.class);
                    intent.putExtra("isFromSetting", false);
                    activity.startActivityForResult(intent, 100);
                } else {
                    Youku.showToastById(R.string.none_network);
                }

                break;
            case R.id.login_tudou:
                if (CommonUtil.isConnected()) {
                    intent = new Intent(activity, ActivityTudouWebView.class);
                    intent.putExtra("isFromSetting", false);
                    activity.startActivityForResult(intent, 100);
                } else {
                    Youku.showToastById(R.string.none_network);
                }

                break;
            default:
                break;

        }

    }
}
