/*
 * Checks the account and password fields of Activity_Login and, if both are filled and the device
 * is online, starts a LoginTask that does the login or bind in the background.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class LoginClickListener implements View.OnClickListener {
    final Activity_Login activity;

    LoginClickListener(Activity_Login activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A field still holding its hint text counts as empty. Text equal to the user_login_name
        // string is rejected just like blank input, and the first failing check shows a tip and
        // focuses that field.
        if (activity.accountInput.getText().toString().equals("") || activity.accountInput.getText().toString().equals(activity.getString(R.string.user_login_name))) {
            Youku.showTips(activity.getString(R.string.user_login_name) + activity.getString(R.string.user_must_hasVal));
            activity.accountInput.requestFocus();
        } else if (activity.passwordInput.getText().toString().equals("") || activity.passwordInput.getText().toString().equals(activity.getString(R.string.user_pwd))) {
            Youku.showTips(activity.getString(R.string.user_pwd) + activity.getString(R.string.user_must_hasVal));
            activity.passwordInput.requestFocus();
        } else if (!CommonUtil.isConnected()) {
            Youku.showTips(activity.getString(R.string.none_network));
        } else {
            // A new task is built for each click because an AsyncTask instance can execute only
            // once.
            new LoginTask(this).execute();
        }
    }
}
