/*
 * Switches the app to the account at a given row of the account screen. In the background it logs
 * in with that row's stored credentials and refreshes push, while the screen's shared progress
 * dialog is shown before and dismissed after. On success it marks the row as current, saves it,
 * sends the upload broadcast and returns to the main tabs on tab 0. The static busy flag is set to
 * false in both outcomes.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.account.AccountManager;
import com.youku.paike.model.PostInfo;
import com.youku.paike.pull.MessageApi;
import com.youku.paike.pull.StatusListener;
import com.youku.paike.x86.R;

final class SwitchAccountTask
        extends AsyncTask<Object, Object, Boolean> {

    final Activity_More_Account activity;
    final int position;

    SwitchAccountTask(Activity_More_Account activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected final Boolean doInBackground(Object[] parameters) {
        return switchAccount();
    }

    private Boolean switchAccount() {
        boolean success = false;
        try {
            if (Youku.isNetworkAvailable()) {
                // In account rows, location holds the user name and category holds the password.
                PostInfo account = (PostInfo) activity.accounts.get(position);
                String username = account.getLocation();
                String password = account.getCategory();
                // A row missing either value fails at once without a login attempt.
                if (TextUtils.isEmpty(username)
                        || TextUtils.isEmpty(password)) {
                    success = false;
                } else {
                    // Activity_Login.switchAccount returns a string resource id that selects the
                    // tip shown; any id not listed fails without a tip.
                    int result = Activity_Login
                            .switchAccount(username, password);
                    if (result == R.string.user_login_success) {
                        new MessageApi(Youku.appContext)
                                .refreshPush();
                        success = true;
                    } else if (result == R.string.user_login_error) {
                        Youku.showTips(Youku.appContext
                                .getString(R.string.user_switch_account_fail_change_password));
                        success = false;
                    } else if (result == R.string.user_login_error_unknown) {
                        Youku.showTips(Youku.appContext
                                .getString(R.string.user_switch_account_fail));
                        success = false;
                    } else if (result == R.string.network_error) {
                        Youku.showTips(Youku.appContext
                                .getString(R.string.user_switch_account_fail_net_error));
                        success = false;
                    } else {
                        success = false;
                    }
                }
            } else {
                // With no network the current session is logged out, and the task still reports
                // success, so the row becomes current without a login.
                AccountManager.logout(activity);
                success = true;
            }
        } catch (Exception e) {
            // Any exception during the switch counts as a failure.
            success = false;
        }
        return success;
    }

    @Override
    protected final void onPreExecute() {
        // The progress dialog lives on the activity and is created once; later tasks reuse it and
        // show it only if it is hidden.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity
                    .getString(R.string.more_accountManagement_dialog_switchAccount_msg));
            activity.progressDialog.setCancelable(false);
        }
        if (activity.progressDialog != null
                && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // On failure only busy is reset, and the account screen stays open.
        if (!result) {
            Activity_More_Account.busy = false;
        } else {
            // All rows are cleared first, so afterwards only the new row has hidden set.
            for (Object item : activity.accounts) {
                ((PostInfo) item).hidden = false;
            }
            PostInfo account = (PostInfo) activity.accounts.get(position);
            ((PostInfo) activity.accounts.get(position)).hidden = true;
            AccountManager.saveAccount(account);
            activity.accountAdapter.notifyDataSetChanged();

            // Upload new tasks belonging to the new user
            Intent intent = new Intent(
                    "UPLOAD_FINISH_BROADCAST");
            activity.sendBroadcast(intent);
            TabMain.setStartTab(0);
            // Both TabMain statics are set before TabMain is started.
            TabMain.uploadCheckPending = true;
            // Back to main UI
            activity.startActivity(new Intent(activity,
                    TabMain.class));
            // Refresh push
            new MessageApi(Youku.appContext)
                    .enablePush((StatusListener) null);
            // AccountClickListener and AccountHandler refuse to act while busy is true, so it is
            // reset before finishing.
            Activity_More_Account.busy = false;
            activity.finish();
            super.onPostExecute(result);
        }
    }

}
