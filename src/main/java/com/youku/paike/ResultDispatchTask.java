/*
 * Calls login on the owner's activity on a background thread, then passes the result code to that
 * activity's handler on the UI thread. Codes 1500, 1502, 1503, 1505 and 1506 are sent unchanged,
 * and every other code is sent as 1501.
 */
package com.youku.paike;

import android.os.AsyncTask;

final class ResultDispatchTask extends AsyncTask {
    final LoginHandler owner;

    ResultDispatchTask(LoginHandler owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs on a background thread. login() must return a non-null Integer.
        return owner.activity.login();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer resultCode = (Integer) result;
        // For example, a result of 1504 matches none of these checks and is sent as 1501.
        if (resultCode.intValue() == 1500)
            owner.activity.handler.sendEmptyMessage(1500);
        else if (resultCode.intValue() == 1502)
            owner.activity.handler.sendEmptyMessage(1502);
        else if (resultCode.intValue() == 1503)
            owner.activity.handler.sendEmptyMessage(1503);
        else if (resultCode.intValue() == 1505)
            owner.activity.handler.sendEmptyMessage(1505);
        else if (resultCode.intValue() == 1506) {
            owner.activity.handler.sendEmptyMessage(1506);
        } else
            owner.activity.handler.sendEmptyMessage(1501);
    }
}
