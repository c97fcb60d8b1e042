/*
 * Runs ActivityRenren.login() on a background thread with the progress bar shown. On the main
 * thread it refreshes push messages after a successful sign-in (1400) and lets showResult() report
 * the code and either close or keep the page.
 */
package com.youku.paike.renren;

import android.os.AsyncTask;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.Youku;

final class RenrenLoginTask extends AsyncTask<Void, Void, Integer> {
    final ActivityRenren activity;

    RenrenLoginTask(ActivityRenren activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.progressBar.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        return activity.login();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        if (result.intValue() == 1400) {
            new MessageApi(Youku.appContext).refreshPush();
        }
        activity.showResult(result.intValue());
    }
}
