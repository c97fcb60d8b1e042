/*
 * Background login for Activity_Login: bindAccount runs off the UI thread with the entered
 * credentials and bindType while the progress dialog shows, and the string-resource id it returns
 * is shown as a toast. user_login_success opens the target activity and finishes. bind_success
 * records the bound account type and finishes with the activity's pendingResult code plus an
 * isNeedFinish extra. Anything else sets RESULT_CANCELED and leaves the screen open.
 */
package com.youku.paike;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.x86.R;

final class LoginTask extends AsyncTask<Void, Void, Integer> {
    final LoginClickListener clickListener;

    LoginTask(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        return clickListener.activity.bindAccount(clickListener.activity.accountInput.getText().toString(), clickListener.activity.passwordInput.getText().toString(), clickListener.activity.bindType);
    }

    @Override
    protected final void onPreExecute() {
        clickListener.activity.progressDialog.show();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        clickListener.activity.progressDialog.cancel();
        Youku.showToastById(result);
        if (result == R.string.user_login_success) {
            // Both success paths refresh push registration through MessageApi before leaving the
            // screen.
            new MessageApi(Youku.appContext).refreshPush();
            Activity_Login.startTargetActivity(clickListener.activity);
            clickListener.activity.finish();
        } else if (result == R.string.bind_success) {
            new MessageApi(Youku.appContext).refreshPush();
            if (clickListener.activity.bindType == 1) {
                AppConfig.setSinaBound(true);
            } else if (clickListener.activity.bindType == 2) {
                AppConfig.setQqBound(true);
            } else if (clickListener.activity.bindType == 4) {
                // Tencent Weibo is marked here through markQWeiboBound, where LoginConfirmTask
                // calls setQWeiboBound(true) for the same bindType.
                AppConfig.markQWeiboBound();
            } else if (clickListener.activity.bindType == 8) {
                AppConfig.setTudouBound(true);
            } else if (clickListener.activity.bindType == 16) {
                AppConfig.setRenrenBound(true);
            }
            Intent intent = new Intent();
            intent.putExtra("isNeedFinish", true);
            // The caller receives the code held in pendingResult, together with isNeedFinish set
            // to true.
            clickListener.activity.setResult(clickListener.activity.pendingResult, intent);
            clickListener.activity.finish();
        } else {
            clickListener.activity.setResult(Activity.RESULT_CANCELED);
        }
    }
}
