/*
 * AsyncTask that fetches its URL once on a background thread through CommonUtil.getJsonWithTimeout
 * and discards the response.
 */
package com.youku.paike.pull;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;

final class FeedbackTask extends AsyncTask {
    FeedbackTask(String s) {
        super();
        url = s;
    }

    protected final Object doInBackground(Object aobj[])
    {
        CommonUtil.getJsonWithTimeout(url);
        return null;
    }


    protected final void onPostExecute(Object obj) {
    }


    final String url;
}
