package com.youku.paike;

import android.os.AsyncTask;

/**
 * Runs the activity's loginSina off the UI thread and forwards the returned code to the activity's
 * uiHandler as an empty message.
 */
final class SinaLoginResultTask extends AsyncTask<Void, Void, Integer> {
    final SinaLoginHandler handler;

    SinaLoginResultTask(SinaLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        return handler.activity.loginSina();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        // Codes 1400, 1402, 1403, 1405 and 1406 pass through unchanged. Any other value, for
        // example 1408, is sent on as 1401.
        if (result == 1400) {
            handler.activity.uiHandler.sendEmptyMessage(1400);
        } else if (result == 1402) {
            handler.activity.uiHandler.sendEmptyMessage(1402);
        } else if (result == 1403) {
            handler.activity.uiHandler.sendEmptyMessage(1403);
        } else if (result == 1405) {
            handler.activity.uiHandler.sendEmptyMessage(1405);
        } else if (result == 1406) {
            handler.activity.uiHandler.sendEmptyMessage(1406);
        } else {
            handler.activity.uiHandler.sendEmptyMessage(1401);
        }
    }
}
