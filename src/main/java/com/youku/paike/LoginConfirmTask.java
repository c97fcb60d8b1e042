/*
 * Runs Activity_Login_Confirm.loginAndBind off the UI thread with the typed account, password and
 * the activity's bindType, showing the loading dialog for its duration. The result is a string
 * resource id that is shown as a toast as-is. Only bind_success counts as success: it marks the
 * matching account type bound, broadcasts the finish-all-login-pages action, opens the target
 * activity and closes the confirm screen.
 */
package com.youku.paike;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.x86.R;

final class LoginConfirmTask extends AsyncTask<Void, Void, Integer> {
    final LoginConfirmClickListener clickListener;

    LoginConfirmTask(LoginConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        return Integer.valueOf(clickListener.activity.loginAndBind(clickListener.activity.accountInput.getText().toString(), clickListener.activity.passwordInput.getText().toString(), clickListener.activity.bindType));

    }

    @Override
    protected final void onPreExecute() {
        clickListener.activity.loadingDialog.show();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        clickListener.activity.loadingDialog.cancel();
        Youku.showToastById(result.intValue());

        // The boxed result is unboxed for comparison with the resource id; every other id, error
        // messages included, takes the cancelled branch.
        if (result == R.string.bind_success) {
            new MessageApi(Youku.appContext).refreshPush();
            // bindType picks the AppConfig flag: 1 sets Sina, 2 QQ, 4 Tencent Weibo, 8 Tudou, 16
            // Renren. Any other value sets no flag, but the rest of the success path still runs.
            if (clickListener.activity.bindType == 1) {
                AppConfig.setSinaBound(true);
            } else if (clickListener.activity.bindType == 2) {
                AppConfig.setQqBound(true);
            } else if (clickListener.activity.bindType == 4) {
                AppConfig.setQWeiboBound(true);
            } else if (clickListener.activity.bindType == 8) {
                AppConfig.setTudouBound(true);
            } else if (clickListener.activity.bindType == 16) {
                AppConfig.setRenrenBound(true);
            }
            // The broadcast is sent before the target opens and this screen finishes, so receivers
            // for this action get it as part of the same success step.
            clickListener.activity.sendBroadcast(new Intent("com.youku.paike.receiver_finish_all_login_page_after_login_success"));
            Activity_Login_Confirm.openTargetActivity(clickListener.activity);
            clickListener.activity.finish();
        } else {
            // On any other result the screen stays open, with RESULT_CANCELED set for whoever
            // started it for a result.
            clickListener.activity.setResult(Activity.RESULT_CANCELED);
        }
    }
}
