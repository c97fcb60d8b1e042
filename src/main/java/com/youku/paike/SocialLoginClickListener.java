/*
 * Sends clicks on Activity_Login's third-party buttons to the matching login activity for Sina,
 * QQ, Tencent Weibo, Renren or Tudou. Each route logs an analytics event, forwards the login
 * screen's launch extras when present and sets isFromSetting to false. Unlike
 * ConfirmThirdPartyClickListener, these routes use plain startActivity, so no result comes back
 * here, and Renren is an added route. Sina skips the connectivity check; the other four show a
 * no-network toast when offline and log nothing.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.renren.ActivityRenren;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class SocialLoginClickListener implements View.OnClickListener {
    final Activity_Login activity;

    SocialLoginClickListener(Activity_Login activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        // Dispatch is by view id; unknown ids fall to default and do nothing.
        switch (id) {
            case R.id.login_sina:
                StatsTracker.getInstance();
                // Every route logs under the LoginPk event id with a label per provider. The Sina
                // event is logged unconditionally, since this route has no connectivity check.
                com.umeng.analytics.MobclickAgent.onEvent(activity, "LoginPk", "用新浪微博帐号登录点击数");
                intent = new Intent(activity, Activity_Login_Sina.class);
                if (activity.intentExtras != null) {
                    intent.putExtras(activity.intentExtras);
                }
                // isFromSetting is put after the forwarded extras, so it overrides any
                // isFromSetting value the login screen was launched with.
                intent.putExtra("isFromSetting", false);
                activity.startActivity(intent);
                break;
            case R.id.login_qq:
                // When offline, the QQ route logs no event and starts nothing; only the toast
                // appears.
                if (CommonUtil.isConnected()) {
                    StatsTracker.getInstance();
                    com.umeng.analytics.MobclickAgent.onEvent(activity, "LoginPk", "用QQ空间帐号登录点击数");

                    intent = new Intent(activity, ActivityQQOAuthWebView.class);
                    if (activity.intentExtras != null) {
                        intent.putExtras(activity.intentExtras);
                    }
                    intent.putExtra("isFromSetting", false);
                    activity.startActivity(intent);
                } else {
                    Youku.showToastById(R.string.none_network);
                }
                break;
            case R.id.login_qweibo:
                // Same pattern as QQ: a connectivity check first, then logging, extras forwarding
                // and the override of isFromSetting.
                if (CommonUtil.isConnected()) {
                    StatsTracker.getInstance();
                    com.umeng.analytics.MobclickAgent.onEvent(activity, "LoginPk", "用腾讯微博帐号登录点击数");

                    intent = new Intent(activity, ActivityQWeiboWebView.class);
                    if (activity.intentExtras != null) {
                        intent.putExtras(activity.intentExtras);
                    }
                    intent.putExtra("isFromSetting", false);
                    activity.startActivity(intent);
                } else {
                    Youku.showToastById(R.string.none_network);
                }
                break;
            case R.id.login_renren:
                if (CommonUtil.isConnected()) {
                    StatsTracker.getInstance();
                    com.umeng.analytics.MobclickAgent.onEvent(activity, "LoginPk", "用人人网帐号登录点击数");

                    // Renren goes through ActivityRenren from its own package and has no route in
                    // the confirm screen's listener.
                    intent = new Intent(activity, ActivityRenren.class);
                    if (activity.intentExtras != null) {
                        intent.putExtras(activity.intentExtras);
                    }
                    intent.putExtra("isFromSetting", false);
                    activity.startActivity(intent);
                } else {
                    Youku.showToastById(R.string.none_network);
                }
                break;
            case R.id.login_tudou:
                // Tudou follows the same online-only path, ending in ActivityTudouWebView.
                if (CommonUtil.isConnected()) {
                    StatsTracker.getInstance();
                    com.umeng.analytics.MobclickAgent.onEvent(activity, "LoginPk", "用土豆帐号登录点击数");

                    intent = new Intent(activity, ActivityTudouWebView.class);
                    if (activity.intentExtras != null) {
                        intent.putExtras(activity.intentExtras);
                    }
                    intent.putExtra("isFromSetting", false);
                    activity.startActivity(intent);
                } else {
                    Youku.showToastById(R.string.none_network);
                }
                break;
            default:
                break;
        }
    }
}
