/*
 * Runs the activity's login call in the background for the QQOAuthHandler. It forwards the integer
 * result to the activity's handler as an empty message. Codes 1400, 1402, 1403, 1405 and 1406 pass
 * through unchanged, and any other value becomes 1401.
 */
package com.youku.paike;

import android.os.AsyncTask;

final class ResultDispatchTask2 extends AsyncTask<Object, Object, Object> {
    final QQOAuthHandler owner;

    ResultDispatchTask2(final QQOAuthHandler owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(final Object[] paramArrayOfObject) {
        return this.owner.activity.login();
    }

    @Override
    protected void onPostExecute(final Object result) {
        // login must return a non-null Integer; the cast and unboxing throw otherwise.
        final int resultCode = (int) (Integer) result;
        if (resultCode == 1400) {
            this.owner.activity.handler.sendEmptyMessage(1400);
        } else if (resultCode == 1402) {
            this.owner.activity.handler.sendEmptyMessage(1402);
        } else if (resultCode == 1403) {
            this.owner.activity.handler.sendEmptyMessage(1403);
        } else if (resultCode == 1405) {
            this.owner.activity.handler.sendEmptyMessage(1405);
        } else if (resultCode == 1406) {
            this.owner.activity.handler.sendEmptyMessage(1406);
        } else {
            this.owner.activity.handler.sendEmptyMessage(1401);
        }
    }
}
